/*
 * Public-field holder for an app upgrade record; versionName and packageSize are untyped Objects.
 */
package com.obvario.ecstore.bean;

public class UpgradeBean {

	public String describe;
	public int updateFlag;
	public int updateType;
	public String obtainUrl;
	public int platformType;
	public Object versionName;
	public String versionCode;
	public Object packageSize;
	public String appName;
}
