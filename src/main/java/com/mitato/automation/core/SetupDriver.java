package com.mitato.automation.core;

import com.mitato.automation.utils.CMP_Util;
import com.saucelabs.saucerest.SauceREST;

import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.Dimension;
import org.openqa.selenium.Platform;
import org.openqa.selenium.android.AndroidDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.ie.InternetExplorerDriver;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.remote.RemoteWebDriver;

/**
 * Builds one WebDriver per call from an env.json entry. Host, browser and resolution data are held
 * in static fields, so the last call wins for every reader.
 */
public class SetupDriver {

	public static RemoteWebDriver driver;
	public String runTestEnv;
	private DesiredCapabilities capabilities;
	private String platform;
	public static String host, browserName, deviceType, deviceOrientation, resolutionCategory;
	static SauceREST client;

	public enum resCategory {
		LARGE, MEDIUM_LANDSCAPE, MEDIUM_PORTRAIT, SMALL
	}

	static boolean abortTest = true;
	public static resCategory resCat;

	/**
	 * Method used for setting up the environment of the test run.
	 * @param testEnv Number of environment as per the environment defined in the env.json file
	 * @return RemoteWebDriver
	 */
	public RemoteWebDriver setDriver(String testEnv) {
		// Any setup failure, including SetupDriverException, is only printed here. The method then
		// returns null, or the driver if it was already created, never one from an earlier call.
		driver = null;
		try {

			TestEnvironement rte = new TestEnvironement();
			HashMap<String, String> runEnvAtts = rte.setEnvironment(testEnv);

			browserName = runEnvAtts.get("browserName").toUpperCase();
			host = runEnvAtts.get("host").toUpperCase();
			platform = runEnvAtts.get("platform").toUpperCase();
			deviceType = runEnvAtts.get("deviceType").toUpperCase();
			deviceOrientation = runEnvAtts.get("deviceOrientation").toUpperCase();
			resolutionCategory = runEnvAtts.get("resCat").toUpperCase();

			// setBrowser must run first because it creates the capabilities object that the later
			// setters write into. Blank deviceType and deviceOrientation must already be set
			// before it runs.
			setBrowser(browserName);
			setPlatform(platform);
			setBrVersion(runEnvAtts.get("browserVersion"));
			setScreenResolution(runEnvAtts.get("screenRes"));
			// A blank category is accepted. Any other value outside the resCategory names aborts
			// setup.
			if (resolutionCategory.equals("LARGE") || resolutionCategory.equals("MEDIUM_LANDSCAPE") || resolutionCategory.equals("MEDIUM_PORTRAIT") ||
					resolutionCategory.equals("SMALL") || resolutionCategory.equals("")) {
			} else
				throw new SetupDriverException("Invalid Resolution Category for Host: " + host);

			// Cases without a break fall through on purpose: SAUCELABS without credentials tries
			// HUB, HUB without a URL tries REAL-DEVICE, and so on down to LOCAL. A LOCAL browser
			// that is not supported ends at the "Blank Host" error.
			switch (host) {

				case "SAUCELABS":
					String saucelabsURL = runEnvAtts.get("sauceLabsURL");
					String userName = runEnvAtts.get("sauceLabsUserName");
					String accessKey = runEnvAtts.get("sauceLabsAccessKey");
					if ((saucelabsURL != null) && (userName != null) && (accessKey != null)) {

						// The timestamp suffix gives each Sauce Labs job a distinct name.
						capabilities.setCapability("name", runEnvAtts.get("saucelabTestName") + CMP_Util.getDayTime());
						capabilities.setCapability("tags", runEnvAtts.get("saucelabTag"));
						capabilities.setCapability("build", runEnvAtts.get("saucelabBuildName"));
						client = new SauceREST(userName, accessKey);
						driver = new RemoteWebDriver(new URL(saucelabsURL), capabilities);
						break;

					}
					// missing credentials: falls through to the remote server setup

				case "HUB":
					String cloudTestURL = runEnvAtts.get("cloudTestURL");
					if (cloudTestURL != null) {
						driver = new RemoteWebDriver(new URL(cloudTestURL), capabilities);
						driver.manage().window().setSize(new Dimension(1600, 900));
						break;
					}
					// no remote server URL: falls through to the device setup

				case "REAL-DEVICE":
					if (browserName.equals("ANDROID") && platform.equals("ANDROID")) {
						driver = new AndroidDriver();
						break;
					}
					// not an Android device: falls through to the local browser setup

				case "LOCAL":
					System.out.println("scr " + runEnvAtts.get("screenRes"));

					if (browserName.equals("FIREFOX")) {
						driver = new FirefoxDriver();
						break;

					} else if (browserName.equals("CHROME")) {
						System.setProperty("webdriver.chrome.driver", "src/test/resources/chromedriver.exe");
						driver = new ChromeDriver();
						driver.manage().window().setSize(new Dimension(1600, 900));
						break;

					} else if (browserName.equals("IEXPLORER")) {
						driver = new InternetExplorerDriver();
						break;
					}
					// unsupported local browser: falls through to the blank host error

				case "":
					throw new SetupDriverException("Blank Host");

				default:
					throw new SetupDriverException("Invalid Host: " + host
							+ "\n Valid Host values: SAUCELABS|HUB|REAL-DEVICE|LOCAL");
			}

			// This is reached only when a driver has been created, because every other path
			// throws.
			driver.manage().timeouts().implicitlyWait(30, TimeUnit.SECONDS);
			// HUB and LOCAL windows are maximized after any fixed 1600x900 size set above, so the
			// maximize wins.
			if (host.equalsIgnoreCase("HUB") || host.equalsIgnoreCase("LOCAL")) {
				driver.manage().window().maximize();
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return driver;
	}

	/**
	 * Inner, non-static class, so it can only be created from a SetupDriver instance.
	 */
	public class SetupDriverException extends Exception {

		private static final long serialVersionUID = 1L;

		public SetupDriverException(String message) {

			super("Aborting Test-Environment Setup: " + message);

		}

	}

	/**
	 * A method used for setting the platform on where the test is running
	 * @param platform String
	 * @throws SetupDriverException - If an invalid/blank value is passed for platform
	 */
	private final void setPlatform(String platform) throws SetupDriverException {
		switch (platform) {
			case "WINDOWS":
				capabilities.setPlatform(Platform.WINDOWS);
				break;
			case "LINUX":
				capabilities.setPlatform(Platform.LINUX);
				break;
			case "VISTA":
				capabilities.setPlatform(Platform.VISTA);
				break;
			case "MAC":
				capabilities.setPlatform(Platform.MAC);
				break;
			case "ANDROID":
				capabilities.setPlatform(Platform.ANDROID);
				break;
			case "WINXP":
				capabilities.setPlatform(Platform.XP);
				break;
			case "WIN8":
				capabilities.setPlatform(Platform.WIN8);
				break;
			case "OSX":
				// OS X is sent as a raw platform string rather than a Platform constant.
				capabilities.setCapability("platform", "OS X 10.8");
				break;
			case "":
				throw new SetupDriverException("Blank Platform for Host:" + host);
			default:
				throw new SetupDriverException("Invalid platform for Host:" + host
						+ "\n Valid platform: WINDOWS|LINUX|VISTA|MAC|ANDROID|WIN8|OSX");

		}
	}

	/**
	 * A method used for setting the browser
	 * @param browserName String
	 * @throws SetupDriverException - If an invalid/blank value is passed for browserName
	 */
	private final void setBrowser(String browserName) throws SetupDriverException {
		switch (browserName) {
			case "FIREFOX":
				capabilities = DesiredCapabilities.firefox();
				break;

			case "IEXPLORER":
				capabilities = DesiredCapabilities.internetExplorer();
				break;

			case "CHROME":
				System.setProperty("webdriver.chrome.driver", "chromedriver.exe");
				capabilities = DesiredCapabilities.chrome();
				break;
			case "IPHONE":
				capabilities = DesiredCapabilities.iphone();
				capabilities.setCapability("device-orientation", deviceOrientation);
				break;
			case "IPAD":
				capabilities = DesiredCapabilities.ipad();
				capabilities.setCapability("device-orientation", deviceOrientation);
				break;
			case "ANDROID":
				capabilities = DesiredCapabilities.android();
				// An Android device type is required. Blank aborts setup before any driver is
				// created.
				if (!deviceType.equals("")) {
					capabilities.setCapability("device-type", deviceType);
					capabilities.setCapability("device-orientation", deviceOrientation);
					break;
				} else
					throw new SetupDriverException("Device-type is blank for Host:" + host);
			case "OPERA":
				capabilities = DesiredCapabilities.opera();
				break;
			case "SAFARI":
				capabilities = DesiredCapabilities.safari();
				break;
			case "":
			default:
				throw new SetupDriverException("Invalid/blank browser name for Host:" + host
						+ "\n Supported browsers: FIREFOX|IEXPLORER|CHROME|IPHONE|ANDROID");

		}
	}

	/**
	 * A method used for setting the browser's version
	 * @param browserVersion String
	 * @throws SetupDriverException - If a blank value is passed as browserVersion
	 */
	private final void setBrVersion(String browserVersion) throws SetupDriverException {
		// Throws NullPointerException if the entry has no browserVersion key, since setEnvironment
		// always puts it.
		if (!browserVersion.equals("")) {
			capabilities.setVersion(browserVersion);
		} else
			throw new SetupDriverException(
					"Browser Version missing for Host:" + host + " and Browser:" + browserName);
	}

	/**
	 * A method used for setting the browser's screen resolution
	 * @param screenRes String
	 */
	private final void setScreenResolution(String screenRes) {
		capabilities.setCapability("screen-resolution", screenRes);
	}

}
