/*
 * Records a file header: a version string plus OS and JVM details, read from system properties
 * when the object is constructed.
 */
package eu.torlavex.kostenrechner.data.tenordaten;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Container zum marshalling des Dateikopfes.
 */
public class Dateikopf {
	
	@XmlAttribute(name = "version")
	public String version = " v0.6".trim();
	
	@XmlAttribute(name = "osName")
	public String osName = System.getProperty("os.name");
	
	@XmlAttribute(name = "osArch")
	public String osArch = System.getProperty("os.arch");

	@XmlAttribute(name = "osVersion")
	public String osVersion = System.getProperty("os.version");
	
	@XmlAttribute(name = "javaVendor")
	public String javaVendor = System.getProperty("java.vm.vendor");
	
	@XmlAttribute(name = "javaName")
	public String javaName = System.getProperty("java.vm.name");
	
	@XmlAttribute(name = "javaVersion")
	public String javaVersion = System.getProperty("java.version");

}
