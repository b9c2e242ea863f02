package com.mitato.automation.core;

import java.io.IOException;
import java.util.HashMap;

import org.openqa.selenium.remote.RemoteWebDriver;

public class TestRun {

	/**
	 * Sets up the driver, logger, result status and screen recorder for a test run
	 * @param testEnv String
	 * @return RemoteWebDriver
	 */
	public static RemoteWebDriver init(String testEnv) {
		RemoteWebDriver rwd = new SetupDriver().setDriver(testEnv);
		new TestLogger(rwd);
		// Each run starts with an empty result map so earlier runs cannot affect this job's
		// status.
		TestStatus.testCaseResultStatus = new HashMap<String, Boolean>();
		ScreenCast.StartRecorder();

		return rwd;
	}

	/**
	 * Stops the screen recorder, reports the test case status and quits the driver.
	 * @param rwd RemoteWebDriver
	 */
	public static void stop(RemoteWebDriver rwd) {
		try {
			ScreenCast.StopRecorder();
			// Sauce Labs is told the status only if at least one assertion was recorded.
			if (!TestStatus.testCaseResultStatus.isEmpty())
				TestStatus.testCaseStatus(TestStatus.testCaseResultStatus);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		// A null driver means setup failed and there is no session to quit.
		if (rwd != null)
			rwd.quit();
	}
}
