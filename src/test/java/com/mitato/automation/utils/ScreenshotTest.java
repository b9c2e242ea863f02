/*
 * Tests full-page and element screenshots and their comparison, sharing one env "1" driver opened
 * in @BeforeClass on a page with a 200x100 red box 30px from the top-left corner and quit in
 * @AfterClass. Paths are given without extension; the files read back end in ".png". The
 * comparison test expects identical captures to match, file by file and folder by folder, and a
 * painted-over capture to differ.
 */
package com.mitato.automation.utils;

import static org.junit.Assert.*;

import com.mitato.automation.core.SetupDriver;
import com.mitato.automation.core.TestEnvironement;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.remote.RemoteWebDriver;

public class ScreenshotTest {

	static RemoteWebDriver driver;
	static final String dir = "target/screenshot-test/";

	@BeforeClass
	public static void openPage() throws Exception {
		new TestEnvironement().getEnvironment();
		driver = new SetupDriver().setDriver("1");
		driver.get("data:text/html,<body style='margin:0'><div id='box' style='margin:30px;width:200px;height:100px;background:red'></div>");
	}

	@AfterClass
	public static void quit() {
		driver.quit();
	}

	@Test
	public void takeScreenshots() throws Exception {
		Screenshot.takeScreenshot(driver, dir + "page");
		// A width over 200 shows the whole viewport was captured, not just the box.
		assertTrue(ImageIO.read(new File(dir + "page.png")).getWidth() > 200);
		WebElement box = driver.findElement(By.id("box"));
		// The crop starts at the box's location, (30, 30) here, and must come out exactly 200x100.
		Screenshot.takeElementScreenshot(driver, box, box.getLocation(), dir + "box");
		BufferedImage image = ImageIO.read(new File(dir + "box.png"));
		assertEquals(200, image.getWidth());
		assertEquals(100, image.getHeight());
		// (100, 50) is the centre of the box; 0xffff0000 is opaque red as an ARGB int.
		assertEquals(0xffff0000, image.getRGB(100, 50));
	}

	@Test
	public void compareScreenshotsAndFolders() throws Exception {
		Screenshot.takeScreenshot(driver, dir + "reference/run/page");
		Screenshot.takeScreenshot(driver, dir + "actual/run/page");
		// A non-image file only in the actual folder; the folder comparison is still expected to
		// pass with it present.
		new File(dir + "actual/notes.txt").createNewFile();
		assertEquals("True", Screenshot.compareScreenshots(dir + "actual/run/page", dir + "reference/run/page"));
		assertTrue(Screenshot.compareScreenshotFolder(dir + "reference", dir + "actual"));

		File changed = new File(dir + "actual/run/page.png");
		BufferedImage image = ImageIO.read(changed);
		// Painting over the top tenth makes the actual page.png differ from its reference.
		image.getGraphics().fillRect(0, 0, image.getWidth(), image.getHeight() / 10);
		ImageIO.write(image, "png", changed);
		// compareScreenshots reports its result as the strings "True" or "False", not a boolean.
		assertEquals("False", Screenshot.compareScreenshots(dir + "actual/run/page", dir + "reference/run/page"));
		assertFalse(Screenshot.compareScreenshotFolder(dir + "reference", dir + "actual"));
	}
}
