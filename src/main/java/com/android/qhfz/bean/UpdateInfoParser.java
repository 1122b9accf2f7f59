/*
 * Pull-parses an update description, read as UTF-8 XML from a stream, into one UpdateInfo. The
 * text of version, description, apkurl and versionCode elements is copied in wherever those
 * elements appear, and all other tags are skipped. An IOException yields null, while
 * XmlPullParserException from setInput or next reaches the caller.
 */
package com.android.qhfz.bean;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UpdateInfoParser {

	/**
	 * The stream is closed only after END_DOCUMENT is reached. If an element occurs twice, the
	 * later value overwrites the earlier one.
	 */
	public static UpdateInfo getUpdateInfo(InputStream is)throws XmlPullParserException {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is,"utf-8");//设置解析的数据源
			int type = parser.getEventType();
			UpdateInfo info = new UpdateInfo();//实体
			while(type != XmlPullParser.END_DOCUMENT ){
				switch (type) {
					case XmlPullParser.START_TAG:
						if("version".equals(parser.getName())){
							int version=0;
							try {
								// nextText returns the element's text, so a non-numeric value such
								// as "1.2" throws NumberFormatException and version stays 0.
								version=Integer.parseInt(parser.nextText());
								if (parser.getEventType() != XmlPullParser.END_TAG){
							        parser.nextTag();
						   		}
								} catch (NumberFormatException e) {
									e.printStackTrace();
								} catch (XmlPullParserException e1) {
									e1.printStackTrace();
								}
							// This runs even when parsing failed, so a bad or empty version is
							// stored as 0.
							info.setVersion(version);
						}else if("description".equals(parser.getName())){
							String description=null;
							try {
								description=parser.nextText();
							} catch (XmlPullParserException e) {
								e.printStackTrace();
							}
							// This is null if reading the element's text threw.
							info.setDescription(description);
						}else if("apkurl".equals(parser.getName())){
							String apkurl=null;
							try {
								apkurl=parser.nextText();
							} catch (XmlPullParserException e) {
								e.printStackTrace();
							}
							info.setApkurl(apkurl);
						}else if("versionCode".equals(parser.getName())){
							int versionCode=0;
							try {
								versionCode=Integer.parseInt(parser.nextText());
							} catch (NumberFormatException e) {
								e.printStackTrace();
							} catch (XmlPullParserException e1) {
								e1.printStackTrace();
							}
							info.setVersionCode(versionCode);
						}
					break;
				}
				// next moves on by one event, so nested tags are still visited.
				type = parser.next();
			}	
			is.close();
			return info;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
