/*
 * Covers the TestRun lifecycle and how assertion results reach the Sauce Labs job status.
 * initAndStop expects init to clear earlier results and stop to end the session and leave one more
 * entry in the Movies folder; the two Sauce Labs tests read the job status back through
 * SetupDriver.client after stop.
 */
package com.mitato.automation.core;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;
import org.openqa.selenium.remote.RemoteWebDriver;

public class TestRunTest {

	@Test
	public void initAndStop() throws Exception {
		new TestEnvironement().getEnvironment();
		File movies = new File(System.getProperty("user.home"), "Movies");
		// The folder may be missing or already hold files, so only the growth by one is checked.
		int moviesBefore = movies.exists() ? movies.list().length : 0;
		// Seeds an earlier result so the emptiness check shows that init cleared it.
		TestStatus.testCaseResultStatus.put("earlierRun", false);
		RemoteWebDriver driver = TestRun.init("2");
		assertNotNull(driver.getSessionId());
		assertTrue(TestStatus.testCaseResultStatus.isEmpty());
		TestRun.stop(driver);
		assertNull(driver.getSessionId());
		assertEquals(moviesBefore + 1, movies.list().length);
	}

	@Test
	public void sauceLabsJobPassed() throws Exception {
		new TestEnvironement().getEnvironment();
		RemoteWebDriver driver = TestRun.init("4");
		// The job id is read before stop, because the session id is null once the driver has quit.
		String job = driver.getSessionId().toString();
		TestAssertion.assertionEquals(driver, "Mitato", "Mitato");
		TestRun.stop(driver);
		assertEquals("{\"passed\":true}", SetupDriver.client.getJobInfo(job));
	}

	@Test
	public void sauceLabsJobFailedOnFirstAssertion() throws Exception {
		new TestEnvironement().getEnvironment();
		RemoteWebDriver driver = TestRun.init("4");
		String job = driver.getSessionId().toString();
		try {
			TestAssertion.assertionEquals(driver, "Mitato", "Other");
			fail("no AssertionError");
		} catch (AssertionError e) {
			assertTrue(e.getMessage().endsWith("expected: [Mitato], but found: [Other]"));
		} finally {
			// Stop runs in finally so the failed status is still sent.
			TestRun.stop(driver);
		}
		assertEquals("{\"passed\":false}", SetupDriver.client.getJobInfo(job));
	}

	@Test
	public void addAssertResultKeepsFalseAndRecordsNewNames() throws Exception {
		TestStatus.testCaseResultStatus.clear();
		TestStatus.addAssertResult("first", false);
		TestStatus.addAssertResult("first", true);
		TestStatus.addAssertResult("second", true);
		// A TreeMap sorts the keys for a stable string; the expected value shows a false result is
		// not overwritten by a later true, while a new name is added.
		assertEquals("{first=false, second=true}", new java.util.TreeMap<>(TestStatus.testCaseResultStatus).toString());
	}
}
