/*
 * Plain field holder for one message's content: text, remote and local file paths, file name,
 * voice duration, video cover and dialogue id.
 */
package com.example.myim.http.httpBean;

/**
 * 消息内容（json）：文字、文件的远程与本地地址、视频封面
 */
public class SendContentBody {

    public String text;
    public String remotePath;
    public String localPath;
    public String fileName;
    //语音时长（秒）
    public String duration;
    public String remoteCoverPath;
    public String coverName;
    public String dialogueId;
}
