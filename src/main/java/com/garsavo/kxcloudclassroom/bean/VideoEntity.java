package com.garsavo.kxcloudclassroom.bean;

/**
 * Public fields with no accessors. Unset ints read 0 and Strings read null.
 */
public class VideoEntity {
	// 视频ID
	public int ID;
	// 视频存放全路径
	public String filePath;
	// 视频标题
	public String title;
	// 视频持续时间
	public int duration;
	// 视频尺寸，单位20兆
	public int size;
}
