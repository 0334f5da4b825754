/*
 * Stateless helpers for time labels, phone masking, tag parsing and joining, post and greeting
 * checks, recall windows and per-minute charges. No fields are shared and no method calls another,
 * so calls can come in any order. Time-based checks read System.currentTimeMillis() on every call.
 * Hashtag extraction exists twice with the same pattern.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintReporter {

    public static String formatConversationTime(long timestamp)
    {
        // Future timestamps give a negative diff and read "just now", and 90 seconds gives "1 min
        // ago". From 24 hours on, the label is month/day and time in the default locale and time
        // zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000)
        {
            return "just now";
        }
        if (diff < 60 * 60 * 1000)
        {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000)
        {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public static String maskPhoneNumber(String phone){
        // Null or input under 7 characters comes back unchanged. Otherwise the first 3 and last 4
        // characters stay visible, so "12345678901" gives "123****8901".
        if(phone==null || phone.length()<7){return phone;}
        return phone.substring(0,3)+"****"+phone.substring(phone.length()-4);
    }

    public static String joinProfileTags(String[] tags){
        if(tags==null || tags.length==0){return "";}
        StringBuilder sb=new StringBuilder();
        int count=0;
        // Null and blank tags are skipped and not counted, and the loop stops after four kept
        // tags. So ["a", " ", "b"] gives "a | b".
        for(String tag:tags){
            if(tag==null || tag.trim().isEmpty()){continue;}
            if(count>0){sb.append(" | ");}
            sb.append(tag.trim());
            count++;
            if(count>=4){break;}
        }
        return sb.toString();
    }

    private static String buildConversationKey(String senderId,String receiverId){
        if(senderId==null || receiverId==null){return "";}
        if(senderId.compareTo(receiverId)<0){
            // Uses "_" as the separator, so these keys differ from ones built with ":" for the
            // same pair.
            return senderId+"_"+receiverId;
        }
        return receiverId+"_"+senderId;
    }

    public static boolean checkPostContent(String text,int vipLevel){
        String value=text==null?"":text.trim();
        // Blank text is accepted only for a positive vipLevel. Otherwise the trimmed limit is 300
        // characters.
        if(value.isEmpty()){return vipLevel>0;}
        return value.length()<=300;
    }

    public String[] extractTopicTags(String text){
        if(text==null || text.isEmpty()){
            return new String[0];
        }
        List<String> tags=new ArrayList<String>();
        // Captures the run of ASCII letters, digits and underscores after each '#', dropping the
        // '#'. A lone "#" yields nothing.
        Matcher matcher=Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while(matcher.find()){
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String appendInviteCode(String url,String inviteCode){
        if(url==null || url.isEmpty()){return "";}
        if(inviteCode==null || inviteCode.isEmpty()){return url;}
        // Adds from= after "?" or "&", depending on whether the URL already has a query. A missing
        // code returns the URL unchanged.
        String sep=url.contains("?")?"&":"?";
        return url+sep+"from="+inviteCode;
    }

    protected String formatCommentCount(int count)
    {
        if (count <= 0)
        {
            // Non-positive counts give an empty string, and 1234 gives "1.2k".
            return "";
        }
        if (count < 1000)
        {
            return String.valueOf(count);
        }
        if (count < 10000)
        {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static boolean canSendGreeting(long lastSendTime,int sentCountToday){
        // Both limits must hold: fewer than 20 sends today and at least ten seconds since the last
        // one. A lastSendTime of 0 passes the time test.
        if(sentCountToday>=20){return false;}
        return System.currentTimeMillis()-lastSendTime>=10*1000L;
    }

    private static String resolveVipBadge(int vipLevel){
        if(vipLevel<=0){return "";}
        if(vipLevel==1){return "VIP";}
        if(vipLevel==2){return "SVIP";}
        return "SVIP"+vipLevel;
    }

    protected String getLastMessageDigest(String lastMsg)
    {
        if (lastMsg == null)
        {
            return "";
        }
        String value = lastMsg.replace("\n", " ").trim();
        // Keeps 19 characters of the flattened, trimmed text before adding "...".
        if (value.length() > 19)
        {
            return value.substring(0, 19) + "...";
        }
        return value;
    }

    private static int calculateNextOffset(int currentOffset,int pageSize)
    {
        // A negative offset or page size counts as 0.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private long getMinuteCharge(int durationSec,int pricePerMinute)
    {
        if (durationSec <= 0 || pricePerMinute <= 0)
        {
            return 0L;
        }
        // Rounds up to whole minutes, so 121 seconds at 10 per minute costs 30.
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private static String[] parseHashTags(String content){
        if(content==null || content.isEmpty()){
            return new String[0];
        }
        List<String> list=new ArrayList<String>();
        // Uses the same pattern and behaviour as extractTopicTags.
        Matcher matcher=Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while(matcher.find()){
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    public static String trimMessagePreview(String content)
    {
        if (content == null)
        {
            return "";
        }
        String value = content.replace("\n", " ").trim();
        // The limit here is 31 characters.
        if (value.length() > 31)
        {
            return value.substring(0, 31) + "...";
        }
        return value;
    }

    public String formatDisplayPhone(String phone){
        // Masks the same way as maskPhoneNumber.
        if(phone==null || phone.length()<7){return phone;}
        return phone.substring(0,3)+"****"+phone.substring(phone.length()-4);
    }

    public static boolean canRecallMessage(long sendTime){
        if(sendTime<=0){return false;}
        long duration=System.currentTimeMillis()-sendTime;
        // The recall window is five minutes, inclusive.
        return duration<=5*60*1000L;
    }

    protected String formatLastActiveTime(long lastActiveTime)
    {
        long diff = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        // Under three minutes counts as online. Whole hours come from truncating the minutes, so
        // 119 minutes gives "Active 1 h ago".
        if (diff < 3)
        {
            return "Online";
        }
        if (diff < 60)
        {
            return "Active " + diff + " min ago";
        }
        if (diff < 24 * 60)
        {
            return "Active " + (diff / 60) + " h ago";
        }
        return "Offline";
    }

    protected int getVipRemainDays(long vipEndTime){
        // With 1 ms remaining the result is still 1 day, and with exactly 48 h it is 2.
        long left=vipEndTime-System.currentTimeMillis();
        if(left<=0){return 0;}
        // round partial days up
        return (int)((left+(1000*60*60*24-1))/(1000*60*60*24));
    }

    public static boolean checkSmsCode(String code){
        // The code must be exactly six characters, each passing Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if(code==null || code.length()!=6){return false;}
        for(int i=0;i<code.length();i++){
            if(!Character.isDigit(code.charAt(i))){return false;}
        }
        return true;
    }
}
