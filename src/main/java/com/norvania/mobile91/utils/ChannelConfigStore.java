/*
 * Stores two XML lists of channels and their columns in the app's private "configs" directory, and
 * copies each file from a raw resource the first time it is requested. The read methods walk a
 * file with a pull parser and build Channel objects. Each Channel's columns list is filled with
 * Column objects taken from index, isNeedDownload, isSubscribe and title child elements. The write
 * methods serialize the same structure back and replace the whole file. readChannel, readChannels
 * and writeChannels use one file, and readDownloadChannels and writeDownloadChannels use the
 * other.
 */
package com.norvania.mobile91.utils;

import android.content.Context;
import android.util.Xml;

import com.norvania.mobile91.R;
import com.norvania.mobile91.bean.Channel;
import com.norvania.mobile91.bean.Column;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class ChannelConfigStore {

	/**
	 * Returns the first channel whose first attribute equals key, with its columns, or null when
	 * no channel matches or parsing throws. key must be non-null because key.equals is called on
	 * it.
	 */
	public static Channel readChannel(Context context, String key) {
		File file = getConfigFile(context);
		Channel channel = null;
		Column column = null;
		XmlPullParser xmlPullParser = Xml.newPullParser();
		FileReader reader = null;
		try {
			reader = new FileReader(file);
			xmlPullParser.setInput(reader);
			int eventCode = xmlPullParser.getEventType();
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					// Attributes are read by position, so the key must come before the title,
					// which is the order the writers use.
					if ("channel".equals(xmlPullParser.getName().trim())&&key.equals(xmlPullParser.getAttributeValue(0))){
						channel = new Channel();
						channel.key = xmlPullParser.getAttributeValue(0);
						channel.title = xmlPullParser.getAttributeValue(1);
						channel.columns = new ArrayList<Column>();
					}
					// Until the requested channel opens, every other start tag is skipped, so
					// columns of earlier channels are never built.
					if (channel == null) break;
					if ("column".equals(xmlPullParser.getName().trim())) {
						column = new Column();
					}
					// nextText moves the parser onto the child's end tag, so the END_TAG case
					// never sees index, title or the two flag elements.
					if (column != null) {
						if ("index".equals(xmlPullParser.getName().trim()))
							column.index = xmlPullParser.nextText().trim();
						else if ("isNeedDownload".equals(xmlPullParser.getName()))
							column.isNeedDownload = Boolean.parseBoolean(xmlPullParser.nextText().trim());
						else if ("isSubscribe".equals(xmlPullParser.getName().trim()))
							column.isSubscribe = Boolean.parseBoolean(xmlPullParser.nextText().trim());
						else if ("title".equals(xmlPullParser.getName().trim()))
							column.title = xmlPullParser.nextText().trim();
					}
					break;
				case XmlPullParser.END_TAG:
					// Stop parsing once the requested channel has been closed
					if("channel".equals(xmlPullParser.getName().trim())&& channel != null){
						// continue jumps straight to the loop test and skips next(), so the loop
						// ends without reading later channels.
						eventCode = XmlPullParser.END_DOCUMENT;
						continue;
					}
					// Only a column inside the matched channel is added. Resetting column makes
					// the next column tag start a new object.
					if ("column".equals(xmlPullParser.getName().trim())) {
						if (channel != null && column != null)
							channel.columns.add(column);
						column = null;
					}
					break;
				default:
					break;
				}
				eventCode = xmlPullParser.next();
			}
			return channel;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally{
			if(reader != null){
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Returns every channel in document order. The list is created at START_DOCUMENT, so an
	 * exception before that returns null, and a later exception returns the channels completed so
	 * far.
	 */
	public static ArrayList<Channel> readChannels(Context context) {
		File file = getConfigFile(context);
		ArrayList<Channel> channels = null;
		Channel channel = null;
		Column column = null;
		XmlPullParser xmlPullParser = Xml.newPullParser();
		FileReader reader = null;
		try {
			reader = new FileReader(file);
			xmlPullParser.setInput(reader);
			int eventCode = xmlPullParser.getEventType();
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:
					channels = new ArrayList<Channel>();
					break;
				case XmlPullParser.START_TAG:
					if ("channel".equals(xmlPullParser.getName().trim())) {
						channel = new Channel();
						channel.key = xmlPullParser.getAttributeValue(0);
						channel.title = xmlPullParser.getAttributeValue(1);
						channel.columns = new ArrayList<Column>();
					} else if ("column".equals(xmlPullParser.getName().trim())) {
						column = new Column();
					}
					// column stays non-null from its start tag to its end tag, so only tags nested
					// in a column set its fields.
					if (column != null) {
						if ("index".equals(xmlPullParser.getName().trim()))
							column.index = xmlPullParser.nextText().trim();
						else if ("isNeedDownload".equals(xmlPullParser.getName().trim()))
							column.isNeedDownload = Boolean.parseBoolean(xmlPullParser.nextText().trim());
						else if ("isSubscribe".equals(xmlPullParser.getName().trim()))
							column.isSubscribe = Boolean.parseBoolean(xmlPullParser.nextText().trim());
						else if ("title".equals(xmlPullParser.getName().trim()))
							column.title = xmlPullParser.nextText().trim();
					}
					break;
				case XmlPullParser.END_TAG:
					if ("channel".equals(xmlPullParser.getName().trim())) {
						// A channel is added when its end tag arrives, which puts it in the list
						// after all its columns.
						channels.add(channel);
						channel = null;
					} else if ("column".equals(xmlPullParser.getName().trim())) {
						// A column end tag outside any channel leaves channel null here, so this
						// throws and the catch returns the channels gathered so far.
						channel.columns.add(column);
						column = null;
					}
					break;
				default:
					break;
				}
				eventCode = xmlPullParser.next();
			}
			return channels;
		} catch (Exception e) {
			e.printStackTrace();
			return channels;
		} finally{
			if(reader != null){
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Overwrites the main file with newChannels. Each channel becomes key and title attributes,
	 * and each column becomes four text elements. Booleans are written as "true" or "false" so
	 * parseBoolean reads them back. Both writers are static synchronized on the class, so their
	 * calls run one at a time. Errors are printed and not reported to the caller.
	 */
	public synchronized static void writeChannels(Context context, ArrayList<Channel> newChannels){
		XmlSerializer serializer = Xml.newSerializer();
		try{
			// getConfigFile may first copy in the seed resource, which this stream then truncates.
			serializer.setOutput(new FileOutputStream(getConfigFile(context)),"UTF-8");
			serializer.startDocument("UTF-8", false);
			serializer.startTag(null, "channels");
			for(Channel channel : newChannels){
				serializer.startTag(null, "channel");
				serializer.attribute(null, "key", channel.key);
				serializer.attribute(null, "title", channel.title);
				for(Column column : channel.columns){
					serializer.startTag(null, "column");
					writeTextElement(serializer, "index", column.index);
					writeTextElement(serializer, "isNeedDownload", String.valueOf(column.isNeedDownload));
					writeTextElement(serializer, "isSubscribe", String.valueOf(column.isSubscribe));
					writeTextElement(serializer, "title", column.title);
					serializer.endTag(null, "column");
				}
				serializer.endTag(null, "channel");
			}
			// The "channels" root is never ended explicitly; endDocument closes any open tags and
			// flushes the output.
			serializer.endDocument();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private static void writeTextElement(XmlSerializer serializer,String eleName,String text) throws IllegalArgumentException, IllegalStateException, IOException{
		serializer.startTag(null, eleName);
		serializer.text(text);
		serializer.endTag(null, eleName);
	}
	
	/**
	 * Parses the download file exactly as readChannels does, with the same null or partial results
	 * on failure.
	 */
	public static ArrayList<Channel> readDownloadChannels(Context context) {
		File file = getDownloadConfigFile(context);
		ArrayList<Channel> channels = null;
		Channel channel = null;
		Column column = null;
		XmlPullParser xmlPullParser = Xml.newPullParser();
		FileReader reader = null;
		try {
			reader = new FileReader(file);
			xmlPullParser.setInput(reader);
			int eventCode = xmlPullParser.getEventType();
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:
					channels = new ArrayList<Channel>();
					break;
				case XmlPullParser.START_TAG:
					if ("channel".equals(xmlPullParser.getName().trim())) {
						channel = new Channel();
						channel.key = xmlPullParser.getAttributeValue(0);
						channel.title = xmlPullParser.getAttributeValue(1);
						channel.columns = new ArrayList<Column>();
					} else if ("column".equals(xmlPullParser.getName().trim())) {
						column = new Column();
					}
					if (column != null) {
						if ("index".equals(xmlPullParser.getName().trim()))
							column.index = xmlPullParser.nextText().trim();
						else if ("isNeedDownload".equals(xmlPullParser.getName().trim()))
							column.isNeedDownload = Boolean.parseBoolean(xmlPullParser.nextText().trim());
						else if ("isSubscribe".equals(xmlPullParser.getName().trim()))
							column.isSubscribe = Boolean.parseBoolean(xmlPullParser.nextText().trim());
						else if ("title".equals(xmlPullParser.getName().trim()))
							column.title = xmlPullParser.nextText().trim();
					}
					break;
				case XmlPullParser.END_TAG:
					if ("channel".equals(xmlPullParser.getName().trim())) {
						channels.add(channel);
						channel = null;
					} else if ("column".equals(xmlPullParser.getName().trim())) {
						channel.columns.add(column);
						column = null;
					}
					break;
				default:
					break;
				}
				eventCode = xmlPullParser.next();
			}
			return channels;
		} catch (Exception e) {
			e.printStackTrace();
			return channels;
		} finally{
			if(reader != null){
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Writes the download file in the same format as writeChannels and holds the same class lock.
	 */
	public synchronized static void writeDownloadChannels(Context context, ArrayList<Channel> newChannels){
		XmlSerializer serializer = Xml.newSerializer();
		try{
			serializer.setOutput(new FileOutputStream(getDownloadConfigFile(context)),"UTF-8");
			serializer.startDocument("UTF-8", false);
			serializer.startTag(null, "channels");
			for(Channel channel : newChannels){
				serializer.startTag(null, "channel");
				serializer.attribute(null, "key", channel.key);
				serializer.attribute(null, "title", channel.title);
				for(Column column : channel.columns){
					serializer.startTag(null, "column");
					writeTextElement(serializer, "index", column.index);
					writeTextElement(serializer, "isNeedDownload", String.valueOf(column.isNeedDownload));
					writeTextElement(serializer, "isSubscribe", String.valueOf(column.isSubscribe));
					writeTextElement(serializer, "title", column.title);
					serializer.endTag(null, "column");
				}
				serializer.endTag(null, "channel");
			}
			serializer.endDocument();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Points at channel_configs_7_0.xml inside the private configs directory and copies the raw
	 * seed resource there when the file is missing. A failed copy is only printed, so the file may
	 * be absent or partial, and the reader's FileReader or parser then falls into its catch.
	 */
	private static File getConfigFile(Context context) {
		File dir = context.getDir("configs", Context.MODE_PRIVATE);
		File configFile = new File(dir.getPath() + (File.separator)
				+ "channel_configs_7_0.xml");
		if (!configFile.exists()) {
			if (!dir.exists()) dir.mkdirs();
			try {
				FileUtils.copyStreamToFile(context.getResources().openRawResource(R.raw.channel_configs_7_0), configFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return configFile;
	}
	
	/**
	 * Same lookup and seeding as getConfigFile, for channel_download_configs_7_0.xml and its own
	 * raw seed.
	 */
	private static File getDownloadConfigFile(Context context) {
		File dir = context.getDir("configs", Context.MODE_PRIVATE);
		File configFile = new File(dir.getPath() + (File.separator)
				+ "channel_download_configs_7_0.xml");
		if (!configFile.exists()) {
			if (!dir.exists()) dir.mkdirs();
			try {
				FileUtils.copyStreamToFile(context.getResources().openRawResource(R.raw.channel_download_configs_7_0), configFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return configFile;
	}

}
