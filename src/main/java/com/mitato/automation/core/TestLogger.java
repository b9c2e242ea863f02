package com.mitato.automation.core;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.openqa.selenium.remote.RemoteWebDriver;

public class TestLogger {

	private static final Logger logger = Logger.getLogger(TestLogger.class.getName());

	/**
	 * Logs the environment of the test run and turns on the driver's log of every WebDriver command
	 * @param driver RemoteWebDriver, null when the setup failed
	 */
	public TestLogger(RemoteWebDriver driver) {
		// A failed setup still gets a warning naming the host, instead of a NullPointerException
		// from getSessionId.
		if (driver == null) {
			logger.warning("No driver was set up for Host: " + SetupDriver.host);
			return;
		}
		// Reads the static fields that SetupDriver fills, so this must be built after setDriver.
		logger.info("Host: " + SetupDriver.host + ", Browser: " + SetupDriver.browserName + ", Device-type: "
				+ SetupDriver.deviceType + ", Device-orientation: " + SetupDriver.deviceOrientation
				+ ", Resolution Category: " + SetupDriver.resolutionCategory + ", Session: " + driver.getSessionId());
		driver.setLogLevel(Level.INFO);
	}
}
