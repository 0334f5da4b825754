/*
 * Offers independent field-free helpers for parsing counts, building body and badge text, ranking
 * closeness and labelling times. No state is shared. getPostTimeText and getChatTimeLabel depend
 * on the current clock and the default time zone and locale. getInfoCompleteness and
 * calculateProfileCompletion compute the same score.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryValidator {

    private static int parseGiftCount(String text) {
        // Missing, blank or non-numeric text falls back to 1.
        if (text==null||text.trim().isEmpty()){
            return 1;
        }
        try{
            return Integer.parseInt(text.trim());
        }catch (NumberFormatException e){
            return 1;
        }
    }

    public static String buildBodyInfo(int tall, int weight) {
        StringBuilder body = new StringBuilder();
        if (tall>0){
            body.append(tall).append("cm");
        }
        if (weight>0){
            // The " / " separator goes in only when a height was written, for example (0, 60)
            // gives "60kg".
            if (body.length() > 0){
                body.append(" / ");
            }
            body.append(weight).append("kg");
        }
        return body.toString();
    }

    private static int calculateNextOffset(int offset, int size) {
        // Each part clamps to zero before adding.
        return Math.max(offset,0) + Math.max(size,0);
    }

    private boolean shouldShowTimeDivider(long lastMsgTime, long nowMsgTime) {
        if (lastMsgTime <=0){
            return true;
        }
        // No earlier time always shows a divider; otherwise one shows when the gap exceeds five
        // minutes (300000 ms) in either direction.
        return Math.abs(nowMsgTime - lastMsgTime) > 5 * 60 * 1000;
    }

    protected String getVipLevelName(int level) {
        if(level<=0){
            return "";
        }
        if (level==1){
            return "VIP";
        }
        if (level==2){
            return "SVIP";
        }
        // Levels above 2 append the number, for example 4 gives "SVIP4".
        return "SVIP" + level;
    }

    private static String formatCharmValue(long price) {
        // Negative values clamp to "0", and 1500 gives "1.5k".
        if (price<1000){
            return String.valueOf(Math.max(price,0));
        }
        if (price<1000000){
            return String.format(Locale.US,"%.1fk",price/1000.0);
        }
        return String.format(Locale.US,"%.1fm",price/1000000.0);
    }

    private static int resolveClosenessLevel(int closeValue) {
        // level is the number of thresholds reached
        int[] thresholds = {10, 58, 253, 520, 1314};
        int level = 0;
        for (int value:thresholds){
            // The thresholds ascend, so the first one not reached ends the loop; for example 300
            // passes 10, 58 and 253 and stops at 520, giving 3, and 1314 or more gives 5.
            if (closeValue<value){
                return level ;
            }else {
                level++ ;
            }
        }
        return level;
    }

    private String formatWealthValue(long value) {
        if (value<1000){
            return  String.valueOf(Math.max(value,0));
        }
        if (value<1000 * 1000){
            return String.format(Locale.US,"%.1fk",value/1000.0);
        }
        return String.format(Locale.US,"%.1fm",value/1000000.0);
    }

    public boolean isValidNickname(String nickname) {
        if (nickname==null){
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked after trimming, from 1 to 20 characters, and only ASCII letters,
        // digits and underscore pass, so inner spaces fail.
        if (trimmed.length()<1 || trimmed.length()>20){
            return  false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Gives 30 for a non-empty nickName, 20 each for an avatar or deviceName with non-whitespace
     * text, and 5 per unit of age up to 6, capped at 100; for example all three set with age 25
     * gives 30 + 20 + 20 + 30 = 100.
     */
    private static int getInfoCompleteness(String nickName, String avatar, String deviceName, int age) {
        int progress = 0;
        if (nickName!=null&& !nickName.isEmpty()){
            progress += 30 ;
        }
        if (avatar!=null&&!avatar.trim().isEmpty()){
            progress += 20 ;
        }
        if (deviceName!=null&&!deviceName.trim().isEmpty()){
            progress += 20 ;
        }
        progress += Math.min(age,6) * 5 ;
        return Math.min(progress,100);
    }

    protected String getPostTimeText(long postTime) {
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // A different calendar year shows the full date; within the year, the day-of-year
        // difference picks a clock time for today, "yesterday" for one day, and month-day
        // otherwise, including a post later this year, whose difference is negative.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)){
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int days = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (days==0){
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        if (days==1){
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd",Locale.getDefault()).format(postCal.getTime());
    }

    public String resolveSexLabel(String sex) {
        // equalsIgnoreCase with a null argument returns false, so null maps to "Unknown".
        if ("M".equalsIgnoreCase(sex)){
            return "Male";
        }else if("F".equalsIgnoreCase(sex)){
            return "Female";
        }else{
            return "Unknown";
        }
    }

    public static String getChatTimeLabel(long createTime) {
        // A future createTime gives a negative offset and shows "just now"; 86400000 ms per day
        // fits in int.
        long offset = System.currentTimeMillis() - createTime;
        if (offset<60 * 1000){
            return "just now";
        }
        if (offset < 60 * 60 * 1000){
            return offset / (60 * 1000) + " min ago";
        }
        if (offset < 24 * 60 * 60 * 1000){
            return offset / (60 * 60 * 1000) + " h ago";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return formatter.format(new Date(createTime));
    }

    private boolean isOfficialAccount(String userId) {
        if (userId==null||userId.isEmpty()){
            return false;
        }
        // An id counts as official when it has the "sys_" prefix or equals "10000".
        return userId.startsWith("sys_")||"10000".equals(userId);
    }

    public static int updatePraiseCount(int count, boolean isPraised) {
        if (isPraised){
            return count + 1;
        }
        return Math.max(0,count-1);
    }

    private String getUnreadBadgeText(int unreadCount) {
        // Non-positive counts show no badge, and counts over 99 show "99+".
        if (unreadCount<=0){
            return "";
        }
        if (unreadCount>99){
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    protected int calculateProfileCompletion(String nickName, String avatar, String signature, int age) {
        int progress = 0;
        if (nickName!=null&& !nickName.isEmpty()){
            progress += 30 ;
        }
        if (avatar!=null&&!avatar.trim().isEmpty()){
            progress += 20 ;
        }
        if (signature!=null&&!signature.trim().isEmpty()){
            progress += 20 ;
        }
        // As in getInfoCompleteness, age adds 5 per unit up to 6, and the total caps at 100.
        progress += Math.min(age,6) * 5 ;
        return Math.min(progress,100);
    }

    public String formatCallDuration(int second) {
        // Negative input clamps to zero, for example 59 s gives "00:59" and 3600 s gives
        // "1:00:00".
        int safeSecond = Math.max(second,0);
        int hour = safeSecond / 3600;
        int minute = (safeSecond % 3600)/60;
        int leftSecond = safeSecond % 60;
        if(hour>0){
            return String.format(Locale.US,"%d:%02d:%02d",hour,minute,leftSecond);
        }
        return String.format(Locale.US,"%02d:%02d",minute,leftSecond);
    }

    public String trimMessagePreview(String message) {
        if (message==null){
            return "";
        }
        // Newlines become spaces before trimming, and the preview keeps 21 characters plus "...",
        // so a 30-character message gives 24 characters.
        String preview = message.replace("\n"," ").trim();
        if(preview.length()>21){
            return preview.substring(0,21)+"...";
        }
        return preview;
    }

    private boolean isVoiceDurationValid(long duration) {
        // Accepts 2000 to 15000 ms inclusive.
        return duration>= 2000&&duration<=1000 * 15;
    }
}
