/*
 * Runs pageTitle once per environment: JUnit calls environments() once, builds an instance per row
 * with that row's id, and wraps each run in setUp and tearDown, which start and stop the driver
 * for that environment.
 */
package com.mitato.automation.example;

import com.mitato.automation.core.TestAssertion;
import com.mitato.automation.core.TestEnvironement;
import com.mitato.automation.core.TestRun;
import com.mitato.automation.utils.Screenshot;

import java.util.Collection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;
import org.openqa.selenium.remote.RemoteWebDriver;

/**
 * An example test: it runs once for each environment in runtimeEnv of env.json.
 */
@RunWith(Parameterized.class)
public class ExampleTest {

	private String testEnv;
	private RemoteWebDriver driver;

	public ExampleTest(String testEnv) {
		this.testEnv = testEnv;
	}

	@Parameters
	public static Collection<Object[]> environments() throws Exception {
		// Each row's single element is passed to the String constructor.
		return new TestEnvironement().getEnvironment();
	}

	@Before
	public void setUp() {
		driver = TestRun.init(testEnv);
	}

	@Test
	public void pageTitle() {
		driver.get("data:text/html,<title>Mitato</title><h1>Hello</h1>");
		TestAssertion.assertionEquals(driver, "Mitato", driver.getTitle());
		// The environment id in the path keeps each run's screenshot apart.
		Screenshot.takeScreenshot(driver, "target/screenshots/env" + testEnv);
	}

	@After
	public void tearDown() {
		// @After runs even after a failed assertion, so the session is stopped.
		TestRun.stop(driver);
	}
}
