package com.mitato.automation.utils;

import com.mitato.automation.core.SetupDriver;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.Point;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.remote.Augmenter;
import org.openqa.selenium.remote.RemoteWebDriver;

public class Screenshot {
	
	// Takes a screenshot of the full screen
	public static void takeScreenshot(RemoteWebDriver driver, String filename) {
		 try {
			 new Screenshot().getScreenshot(driver, filename, false,	null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Takes a screenshot of a specified web element
	public static void takeElementScreenshot(RemoteWebDriver driver,
			WebElement we, Point p, String filename) {
		int[] eleAtt = new int[4];// array is metadata container for specified
		// webelement. Stored: x-axis origin, y-axis
		// origin, width and height
		eleAtt[0] = p.getX();// x-axis origin
		eleAtt[1] = p.getY();// y-axis origin
		eleAtt[2] = we.getSize().getWidth();
		eleAtt[3] = we.getSize().getHeight();
		new Screenshot().getScreenshot(driver, filename,
				true, eleAtt);
	}
	
	// compare two images, given as filepaths, and show % match
	public static String compareScreenshots(String actualImage, String expectedImage) throws IOException
	{
		//Load in the actual image data to current comparison run
		File fileActual = new File(actualImage + ".png");
		BufferedImage image1 = ImageIO.read(fileActual);
		int width1 = image1.getWidth(null);
	    int height1 = image1.getHeight(null);
	    int pixels1[][] = new int[width1][height1];
	    
	    //Load in the expected image
	    File fileExp = new File(expectedImage + ".png");
		BufferedImage image2 = ImageIO.read(fileExp);
	    int width2 = image2.getWidth(null);
	    int height2 = image2.getHeight(null);
	    int pixels2[][] = new int[width2][height2];
	    
	    int minWidth = 0, minHeight = 0, same = 0;
	    float total = 0;
	    if (width1 > width2)
	        minWidth = width2;
	    else
	        minWidth = width1;
	    if (height1 > height2)
	        minHeight = height2;
	    else
	        minHeight = height1;
	    // Only the overlapping top-left region is compared, so pixels outside the smaller image
	    // never count against the match.
	    for (int x = 0; x < minWidth; x++)
	    {
	        for (int y = 0; y < minHeight; y++)
	        {
	            pixels2[x][y] = image2.getRGB(x, y);
	            pixels1[x][y] = image1.getRGB(x, y);
	            if (pixels1[x][y] == pixels2[x][y])
	                same++;
	        }
	    }
	    
	    // The int product 100 * same is divided by a float, so the result keeps decimals; 1,990
	    // matching pixels out of 2,000 gives 99.5. If either image has zero width or height, the
	    // divisor is 0 and the result is NaN, which fails the check below.
	    float percentage = 100 * same / (total = minWidth * minHeight);
	    System.out.println("THE PERCENTAGE SIMILARITY IS APPROXIMATELY = " +percentage+"%");
	    
	    String result="";
	    
	    // The threshold is 99.9 percent: in a 1000x1000 overlap, up to 1,000 differing pixels
	    // still return "True".
	    if(percentage>=99.9){
	    result="True";
	    }
	    else {
	    	result="False";
	    }
	    return result;
	}
	
		// Prepares the image screenshot captured for export to screenshot storage
			private void getScreenshot(RemoteWebDriver driver,
				String filename, boolean getSubImage, int[] elementAtts) {
			// Take screenshot.
			File scrFile = null;
			// Only hosts named "LOCAL" or "REAL-DEVICE" cast the driver directly; all other hosts
			// go through the Augmenter for the screenshot capability.
			if (SetupDriver.host.equals("LOCAL") || SetupDriver.host.equals("REAL-DEVICE")) {
				// browser screenshot on local host 
				scrFile = ((TakesScreenshot) driver).getScreenshotAs(OutputType.FILE);
			} else {
				// Augmenter for remote host
				WebDriver augmentedDriver = new Augmenter().augment(driver);
				scrFile = ((TakesScreenshot) augmentedDriver)
						.getScreenshotAs(OutputType.FILE);
			}

			BufferedImage image = null;

			try {
				// Crop to the element area if requested, then save as png
				if (getSubImage == true) {
					image = ImageIO.read(scrFile);
					// The crop must lie inside the captured image, so the point and element size
					// have to be in screenshot pixels.
					image = image.getSubimage(elementAtts[0], elementAtts[1],
							elementAtts[2], elementAtts[3]);
				}

				else if (getSubImage == false) {
					image = ImageIO.read(scrFile);
				}

				// The captured file is overwritten with the png before it is copied, so the saved
				// copy holds the crop when one was requested.
				ImageIO.write(image, "png", scrFile);
				FileUtils.copyFile(scrFile, new File(filename+ ".png"));
				
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}

		// traverse through specified directory, print the contents of each subfolder and compare
		// each screenshot in it with the one of the same name in the same subfolder of referencePath

		public static boolean compareScreenshotFolder(String referencePath,String actualPath) {

			boolean comparisonResult = true;
			
			//variables for actual folder
			File actualNode = new File(actualPath);//file directory
			
			//fetch list of folders/files in directory
			File[] childNodeList = actualNode.listFiles();
			// listFiles returns null when the path is not a readable directory, so this loop then
			// throws. Plain files beside the subfolders are skipped.
			for (int i = 0; i < childNodeList.length; i++) {
				File eachSubdir = childNodeList[i];
				if (!eachSubdir.isDirectory())
					continue;
				new Screenshot().traverse(eachSubdir);
				for (File actualFile : eachSubdir.listFiles()) {
					String name = eachSubdir.getName() + File.separator + actualFile.getName().replaceFirst("\\.png$", "");
					try {
						if (!compareScreenshots(actualPath + File.separator + name, referencePath + File.separator + name).equals("True"))
							comparisonResult = false;
					} catch (IOException ioe) {
						// no screenshot of that name in referencePath
						ioe.printStackTrace();
						comparisonResult = false;
					}
				}
			}
			
			return comparisonResult;
		}

	/**
	 * Only prints the names of the direct children; it does not recurse or compare anything.
	 */
	private void traverse(File traverseFile) {

		File[] listOfFiles = traverseFile.listFiles();

		for (int i = 0; i < listOfFiles.length; i++) {
			if (listOfFiles[i].isFile()) {
				System.out.println("File " + listOfFiles[i].getName());
			} else if (listOfFiles[i].isDirectory()) {
				System.out.println("Directory " + listOfFiles[i].getName());
			}
		}
	}

}
