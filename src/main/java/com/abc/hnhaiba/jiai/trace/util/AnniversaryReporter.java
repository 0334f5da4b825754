/*
 * Turns raw counts, ids, timestamps and text into display strings (count labels, badges, relative
 * times, links, topic tags) and answers small yes/no checks on phone numbers, balances, paging and
 * durations. The class has no fields, so its methods share no state and can be called in any
 * order. The only hidden inputs are the system clock, the default time zone and the default
 * locale, which the time formatters read on each call.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryReporter {
    /**
     * Orders the two ids lexicographically so both sides of a chat get the same key: ("b","a") and
     * ("a","b") both give "a_b". A null id yields "".
     */
    private static String getPrivateChatId(String userId, String peerId){
        if (userId == null || peerId == null) return "";
        return userId.compareTo(peerId) < 0 ? userId+"_"+peerId : peerId+"_"+userId;
    }
    /**
     * Unliking stops at zero, so 0 with isLiked false stays 0. Liking adds one with no upper cap.
     */
    public int updatePraiseCount(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }
    /**
     * Levels 1 and 2 have fixed names and higher levels append the number, so 3 gives "SVIP3".
     * Zero or below gives no badge.
     */
    protected String resolveVipBadge(int vipLevel){
        if(vipLevel <= 0) return "";
        if(vipLevel == 1) return "VIP";
        if(vipLevel == 2) return "SVIP";
        return "SVIP"+vipLevel;
    }
    /**
     * Locale.US keeps the decimal separator a dot: 1500 gives "1.5k" and 25000 gives "2.5w".
     */
    protected String getPraiseText(int praiseCount){
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US,"%.1fk",(float)praiseCount/1000F);
        return String.format(Locale.US,"%.1fw",(float)praiseCount/10000F);
    }
    private static String getUnreadBadgeText(int unreadCount){
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }
    /**
     * Uses the same ordering as getPrivateChatId but joins with ":", so ("b","a") gives "a:b" and
     * the two key styles never match each other.
     */
    public String buildConversationKey(String userId, String targetId) {
        if (userId == null || targetId == null) return "";
        if (userId.compareTo(targetId) < 0) {
            return userId + ":" + targetId;
        } else {
            return targetId + ":" + userId;
        }
    }
    /**
     * Compares calendar fields in the default time zone rather than elapsed time. Another year
     * shows the full date, the same day shows the clock time, and the previous day of the year
     * shows "yesterday". Any other day this year, including a later one, shows month and day.
     */
    private static String formatMomentPublishTime(long timestamp){
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar msgYear = java.util.Calendar.getInstance();
        msgYear.setTimeInMillis(timestamp);
        if(now.get(java.util.Calendar.YEAR) != msgYear.get(java.util.Calendar.YEAR)){
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(msgYear.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - msgYear.get(java.util.Calendar.DAY_OF_YEAR);
        if(dayDiff == 0){
            return new SimpleDateFormat("HH:mm",Locale.getDefault()).format(msgYear.getTime());
        }
        if(dayDiff == 1){
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd",Locale.getDefault()).format(msgYear.getTime());
    }
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {
                "Capricorn","Aquarius","Pisces","Aries",
                "Taurus","Gemini","Cancer","Leo",
                "Virgo","Libra","Scorpio","Sagittarius"
        };
        // Each entry is the first day of that month that belongs to the following sign, so March
        // 20 stays Pisces and March 21 becomes Aries.
        int[] boundaryDays = {20,19,21,20,21,22,23,23,23,24,23,22};
        int index = month - 1;
        // on or after the boundary day the next sign begins
        if (day >= boundaryDays[index]) {
            index = month;
        }
        // The modulo wraps late December to Capricorn: December 22 gives index 12, which becomes
        // 0.
        return constellations[index % 12];
    }
    private static boolean isValidPhone(String phone){
        if (phone == null) return false;
        // matches needs the whole string to fit: exactly 11 digits, a leading 1, then a second
        // digit from 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }
    private static int calculateExpPercent(long currentExp,long startExp,long endExp){
        if (endExp <= startExp) return 100;
        // Integer division truncates: current 150, start 100 and end 300 gives 50*100/200 = 25.
        // Values outside the range then clamp to 0 or 100.
        long progress = (currentExp - startExp) * 100 / (endExp - startExp);
        return (int) Math.max(0,Math.min(100,progress));
    }
    public static String appendInviteCode(String baseUrl,String inviteCode){
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The code is appended as given. "?" starts the query unless the URL already has one, so
        // "a?x=1" with "k9" gives "a?x=1&inviteCode=k9".
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl+connector+"inviteCode="+inviteCode;
    }
    protected String calculateMonthlyAverage(int monthIncome,int callDays){
        if (callDays <= 0) return "0";
        // 100 over 3 days gives "33.3".
        float average = (float)monthIncome / callDays;
        return String.format(Locale.US,"%.1f",average);
    }
    private boolean isSystemConversation(String userId){
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("sys_") || "10001".equals(userId);
    }
    public static String formatMessageTime(long timestamp) {
        long diffMs = System.currentTimeMillis() - timestamp;
        if (diffMs < 60000) return "just now";
        // Integer division floors, so 150000 ms gives "2 min ago". A future timestamp makes the
        // difference negative and shows "just now".
        if (diffMs < 3600000) return (diffMs / 60000) + " min ago";
        if (diffMs < 86400000) return (diffMs / 3600000) + " h ago";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }
    public String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        // Tags keep their order and repeats and lose the "#": "#a_1 and #b!" gives ["a_1", "b"].
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    public String getMemberExpireText(long expireTimestamp) {
        if (expireTimestamp <= 0) return "";
        return "Valid until "+new SimpleDateFormat("yyyy.MM.dd",Locale.getDefault()).format(new Date(expireTimestamp));
    }
    private boolean canAffordGift(long balance,int giftPrice,int count){
        // The cast to long before multiplying stops price times count from overflowing int, as
        // with 100000 * 30000.
        if(balance < (long) giftPrice*count){
            return false;
        }
        return true;
    }
    public static boolean hasMoreData(int receivedCount,int pageSize){
        // A non-positive page size can never be full, so it reports no more data.
        if (pageSize <= 0) return false;
        // a full page suggests more data may follow
        if (receivedCount < pageSize) return false;
        return true;
    }
    private boolean isVoiceDurationValid(long duration){
        return duration >= 2000 && duration <= 30000;
    }
    public boolean isBalanceEnough(long balance, int price, int quantity) {
        return balance >= (long) price * quantity;
    }

}
