/*
 * Stateless helpers that turn counts, millisecond timestamps, durations and text into short labels
 * or yes/no decisions. The class has no fields and no method calls another, so each works alone
 * and calls can come in any order. Time-based checks read System.currentTimeMillis() on every
 * call, so their results change as the clock moves. Large counts compact with a "k" suffix from
 * 1000 and a "w" suffix from 10000.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintController {

    /**
     * Newlines become spaces and the text is trimmed before it is measured. A 25-character result
     * keeps its first 19 characters plus "...", and null yields an empty string.
     */
    public static String buildNotificationContent(String content){
        if(content==null){
            return "";
        }
        String value=content.replace("\n"," ").trim();
        if(value.length()>19){
            return value.substring(0,19)+"...";
        }
        return value;
    }

    /**
     * Levels 1 and 2 have fixed names, and from 3 up the number is appended, so 3 gives "SVIP3".
     * Zero or a negative level gives an empty string.
     */
    private String getVipLevelName(int level){
        if(level<=0){
            return "";
        }
        if(level==1){
            return "VIP";
        }
        if(level==2){
            return "SVIP";
        }
        return "SVIP"+level;
    }

    private String[] extractTopicTags(String text){
        if(text==null || text.isEmpty()){
            return new String[0];
        }
        List<String> tags=new ArrayList<String>();
        // Each match is a '#' followed by one or more ASCII letters, digits or underscores, and
        // only the part after '#' is kept. So "hi #a_1 #b!" yields ["a_1", "b"], and duplicates
        // stay in order of appearance.
        Matcher matcher=Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while(matcher.find()){
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int parseUserLevel(String levelNoStr){
        if(levelNoStr==null||levelNoStr.trim().isEmpty()){return 0;}
        // Null, blank or non-numeric input falls back to level 0.
        try{return Integer.parseInt(levelNoStr.trim());}catch(NumberFormatException e){return 0;}
    }

    public boolean checkPostContent(String content,int vipLevel){
        String value=content==null?"":content.trim();
        // Empty or whitespace-only text passes only when vipLevel is positive. Otherwise the
        // trimmed text may hold at most 200 characters.
        if(value.isEmpty()){return vipLevel>0;}
        return value.length()<=200;
    }

    private static String getLastMessageDigest(String content)
    {
        if (content == null)
        {
            return "";
        }
        String value = content.replace("\n", " ").trim();
        if (value.length() > 16)
        {
            return value.substring(0, 16) + "...";
        }
        return value;
    }

    private String formatCallDuration(int seconds)
    {
        // Negative input is clamped to 0. Hours appear only when non-zero, so 3725 gives "1:02:05"
        // and 125 gives "02:05".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int remainSeconds = total % 60;
        if (hours > 0)
        {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    public boolean shouldShowTimeDivider(long previousCreateTime, long currentCreateTime){
        // A non-positive previous time marks the first item, which always gets a divider. After
        // that, a gap of more than five minutes in either direction gets one.
        if(previousCreateTime<=0){return true;}
        return Math.abs(currentCreateTime-previousCreateTime)>5*60*1000L;
    }

    private static int parseSafeInt(String value)
    {
        if (value == null || value.trim().isEmpty())
        {
            // Unlike parseUserLevel, blank or unparseable input falls back to 1 here.
            return 1;
        }
        try
        {
            return Integer.parseInt(value.trim());
        }
        catch (NumberFormatException e)
        {
            return 1;
        }
    }

    public static String getPraiseText(int count)
    {
        if (count <= 0)
        {
            return "0";
        }
        if (count < 1000)
        {
            return String.valueOf(count);
        }
        // Values round to one decimal, so 1234 gives "1.2k" and 9999 gives "10.0k". From 10000 the
        // unit is ten thousand, so 15000 gives "1.5w".
        if (count < 10000)
        {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String getMemberExpireText(long expireTime)
    {
        if (expireTime <= 0)
        {
            return "";
        }
        // SimpleDateFormat uses the default locale and time zone, so the day shown depends on the
        // device settings.
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public String formatLastActiveTime(long lastTime){
        // Minutes truncate toward zero, and a future lastTime gives a negative value and so
        // "Online". 150 minutes gives "Active 2 h ago", and a day or more gives "Offline".
        long minutes=(System.currentTimeMillis()-lastTime)/(1000*60);
        if(minutes<10){return "Online";}
        if(minutes<60){return "Active " + minutes + " min ago";}
        if(minutes<24*60){return "Active " + (minutes/60) + " h ago";}
        return "Offline";
    }

    protected String getDistanceText(double distanceMeter)
    {
        if (distanceMeter < 0)
        {
            return "";
        }
        if (distanceMeter < 1000)
        {
            // Below 1000 the value is truncated to whole meters. From 1000 it switches to
            // kilometers, so 1530 gives "1.5km".
            return (int) distanceMeter + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000D);
    }

    private boolean needShowVipDialog(long vipExpireTime)
    {
        long left = vipExpireTime - System.currentTimeMillis();
        // Returns true only while expiry is still ahead and at most three days away, so an already
        // expired time gives false.
        return left > 0 && left <= 3L * 24 * 60 * 60 * 1000;
    }

    public static int getNextPageOffset(int currentOffset, int pageSize)
    {
        // Negative inputs count as 0, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public int getVipRemainDays(long vipExpireTime){
        // With 1 ms left the result is 1 day, with exactly 24 h left it is 1, and with 24 h plus 1
        // ms it is 2.
        long left=vipExpireTime-System.currentTimeMillis();
        if(left<=0){return 0;}
        // round partial days up
        return (int)((left+(1000*60*60*24-1))/(1000*60*60*24));
    }

    public static String formatVisitorCount(int visitorCount)
    {
        if (visitorCount <= 0)
        {
            return "";
        }
        if (visitorCount < 1000)
        {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000)
        {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    public static int calculateVipLeftDays(long vipExpireTime)
    {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0)
        {
            return 0;
        }
        // Uses the same round-up as getVipRemainDays, with the day length computed in long
        // arithmetic.
        return (int) ((left + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    private boolean needShowMessageTime(long lastMsgTime, long currentMsgTime)
    {
        if (lastMsgTime <= 0)
        {
            return true;
        }
        // The gap here is ten minutes, against five in shouldShowTimeDivider.
        return Math.abs(currentMsgTime - lastMsgTime) > 10 * 60 * 1000;
    }

    private boolean canRecallMessage(long sendTime)
    {
        if (sendTime <= 0)
        {
            return false;
        }
        // A send time within the last five minutes, inclusive, is recallable. A future send time
        // also passes, because the difference is then negative.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }
}
