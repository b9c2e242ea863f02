package com.mitato.automation.core;

import java.io.IOException;
import java.util.HashMap;

public class TestStatus {
	public static HashMap<String, Boolean> testCaseResultStatus = new HashMap<String, Boolean>();

	/***
	 * Send the test case(s) status
	 * @param assertResult HashMap<String,Boolean>
	 * @throws IOException
	 */
	public static void testCaseStatus(HashMap<String, Boolean> assertResult) throws IOException {
		if (SetupDriver.host.equals("SAUCELABS")) {

			// Only the first key is reported. HashMap order is unspecified when several test names
			// are recorded.
			String testCaseName = assertResult.keySet().toArray()[0].toString();
			String job = SetupDriver.driver.getSessionId().toString();

			if (!SetupDriver.abortTest && assertResult.get(testCaseName))
				SetupDriver.client.jobPassed(job);
			else {
				assertResult.put(testCaseName, false);
				SetupDriver.client.jobFailed(job);
			}
		}
	}

	public static void addAssertResult(String tcName, boolean passed) throws Exception {
		// A name is recorded unless it already holds false, so a stored false is never overwritten.
		if (!Boolean.FALSE.equals(testCaseResultStatus.get(tcName))) {
			testCaseResultStatus.put(tcName, passed);
		}
	}

}
