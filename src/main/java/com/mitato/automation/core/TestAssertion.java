/*
 * Checks a string result for the calling test: on a match it records a pass and clears
 * SetupDriver.abortTest, otherwise it records a failure and fails through JUnit. On the SAUCELABS
 * host each outcome is also posted to the session as a context note.
 */
package com.mitato.automation.core;

import org.junit.Assert;
import org.openqa.selenium.remote.RemoteWebDriver;

public class TestAssertion {

	public static void assertionEquals(RemoteWebDriver driver, String expectedValue, String actualValue) {
		// Index 2 is the caller of assertionEquals, since 0 is getStackTrace and 1 is this method.
		String testCaseName = Thread.currentThread().getStackTrace()[2].getMethodName();
		SetupDriver.abortTest = true;
		if (actualValue.equals(expectedValue)) {
			if (SetupDriver.host.equals("SAUCELABS"))
				driver.executeScript("sauce:context=Assertion - Passed!");

			Assert.assertTrue(SetupDriver.abortTest);
			SetupDriver.abortTest = false;
		}

		else {
			if (SetupDriver.host.equalsIgnoreCase("SAUCELABS"))
				driver.executeScript("sauce:context=Assertion - Failed!");
		}
		try {
			// The recorded result is the inverse of abortTest.
			TestStatus.addAssertResult(testCaseName, !SetupDriver.abortTest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On mismatch abortTest is still true: the failure is recorded above before Assert.fail throws.
		if (SetupDriver.abortTest)
			Assert.fail("Assertion in test-case: " + testCaseName + " failed\n" + "expected: [" + expectedValue
					+ "], but found: [" + actualValue + "]");

	}
}
