/*
 * Prepares social-screen values: badge and gender text, moment and post times, ages, VIP names and
 * days, tags, distances and durations. It also checks moment content, phone numbers, paging and
 * balances. The class holds no fields, so nothing is shared between calls and order does not
 * matter. Time methods read the current clock and default time zone on each call.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CoupleReporter {
    private static String getUnreadBadgeText(int unreadCount){
        if (unreadCount <= 0) return "";
        // Caps at "999+", while buildBadgeLabel caps at "99+".
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }
    private boolean isMomentContentValid(String content,int imageCount){
        // A null text counts as empty, so an image-only moment stays valid.
        if (content == null){
            content = "";
        }
        content = content.trim();
        if (content.isEmpty()){
            return imageCount > 0;
        }
        // Non-blank text is valid up to 300 characters after trimming, whatever the image count.
        return content.length() <= 300;
    }
    private String getGenderText(String gender) {
        // equalsIgnoreCase accepts "m" or "f" and returns false for null, so null gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }
    private static boolean needShowMessageTime(long preMsgTime, long curMsgTime){
        if(preMsgTime <= 0) return true;
        // The absolute gap must exceed five minutes, so exactly five shows no time. A missing
        // earlier time always shows one.
        long diff = Math.abs(curMsgTime-preMsgTime);
        return diff > 5*60*1000;
    }
    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }
    private static String formatMomentPublishTime(long timeMillis){
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar msgTime = java.util.Calendar.getInstance();
        msgTime.setTimeInMillis(timeMillis);
        if(now.get(java.util.Calendar.YEAR) != msgTime.get(java.util.Calendar.YEAR)){
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(msgTime.getTime());
        }
        // Day-of-year difference in the default time zone: 1 means "yesterday". A later day this
        // year is negative and falls through to month and day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - msgTime.get(java.util.Calendar.DAY_OF_YEAR);
        if(dayDiff == 0){
            return new SimpleDateFormat("HH:mm",Locale.getDefault()).format(msgTime.getTime());
        }
        if (dayDiff == 1){
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(msgTime.getTime());
    }
    /**
     * A birthday not yet reached this year lowers the age by one. A future birth date
     * clamps to 0.
     */
    private int getAgeFromBirthday(long birthTime) {
        if (birthTime <= 0) return 0;
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthTime);
        int year = nowCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        int nowMonth = nowCal.get(java.util.Calendar.MONTH);
        int birthMonth = birthCal.get(java.util.Calendar.MONTH);
        int nowDay = nowCal.get(java.util.Calendar.DAY_OF_MONTH);
        int birthDay = birthCal.get(java.util.Calendar.DAY_OF_MONTH);
        if (nowMonth < birthMonth || (nowMonth == birthMonth && nowDay < birthDay)) {
            year--;
        }
        return Math.max(year, 0);
    }
    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Level 3 gives "SVIP3", and zero or below gives "".
        return "SVIP" + vipLevel;
    }
    private String buildConversationKey(String senderId, String receiverId) {
        if (senderId == null || receiverId == null) return "";
        // Sorting by compareTo makes the key independent of who sent: ("b","a") gives "a:b".
        if (senderId.compareTo(receiverId) < 0) {
            return senderId + ":" + receiverId;
        } else {
            return receiverId + ":" + senderId;
        }
    }
    protected String getPostTimeText(long timestamp){
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        if (now.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)){
            return new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(postCal.getTime());
        }
        // Follows the same calendar rules as formatMomentPublishTime: another year gives the full
        // date and the same day gives the clock time.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0){
            return new SimpleDateFormat("HH:mm",Locale.getDefault()).format(postCal.getTime());
        }
        if (dayDiff == 1){
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd",Locale.getDefault()).format(postCal.getTime());
    }
    public static String ellipsizeNickname(String nickname,int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        // "#a_1 hi #b!" gives ["a_1","b"], and repeated tags are kept.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    private String getDistanceText(double distance){
        if(distance < 0) return "";
        // 999.9 truncates to "999m", and 1500 gives "1.5km".
        if(distance<1000) return (int)distance+"m";
        return String.format(Locale.US,"%.1fkm",distance/1000);
    }
    public static String formatVoiceDuration(int durationSeconds){
        int safeDuration = Math.max(durationSeconds,0);
        int hours = safeDuration / 3600;
        // 3725 s gives "1:02:05", and under an hour gives "mm:ss".
        int minutes = (safeDuration%3600)/60;
        int seconds = safeDuration%60;
        if(hours > 0){
            return String.format(Locale.US,"%d:%02d:%02d",hours,minutes,seconds);
        }
        return String.format(Locale.US,"%02d:%02d",minutes,seconds);
    }
    private String formatLastActiveTime(long lastActiveTimestamp){
        // Elapsed time is floored to whole minutes. 90 minutes shows "Active 1 h ago", and a
        // future timestamp gives negative minutes and "Online".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTimestamp) / (60 * 1000);
        if(diffMinutes < 10){
            return "Online";
        }else if(diffMinutes < 60){
            return "Active "+diffMinutes+" min ago";
        }else if(diffMinutes < 24 * 60){
            return "Active "+(diffMinutes/60)+" h ago";
        }else {
            return "Offline";
        }
    }
    public int getVipRemainDays(long vipExpireTimestamp) {
        long remain = vipExpireTimestamp - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Ceiling division: 1 ms left counts as 1 day.
        return (int) ((remain + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }
    public static boolean isValidPhone(String phone){
        if (phone == null) return false;
        // Whole string must be 11 digits, starting with 1 and then 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }
    public boolean canLoadMore(int currentLoadedCount,int pageSize){
        // A non-positive page size can never form a full page.
        if (pageSize <= 0) return  false;
        // a full page suggests more data may follow
        if (currentLoadedCount < pageSize) return false;
        return true;
    }
    protected boolean hasMoreData(int receivedCount,int pageSize){
        // Follows the same rule as canLoadMore: only a full page reports more.
        if (pageSize <= 0) return false;
        if (receivedCount < pageSize) return false;
        return true;
    }
    protected boolean isBalanceEnough(long userBalance, int giftPrice, int giftNum) {
        // The long cast keeps price times count from overflowing int.
        return userBalance >= (long) giftPrice * giftNum;
    }

}
