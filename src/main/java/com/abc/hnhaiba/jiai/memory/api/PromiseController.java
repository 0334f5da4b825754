/*
 * Stateless helpers for display and input checks: formatting durations and post times, adding
 * query parameters to URLs, checking codes and nicknames, and price, count and balance arithmetic.
 * No fields are shared and no method calls another, so they can be used in any order. Methods that
 * read System.currentTimeMillis or Calendar.getInstance depend on the current time and the default
 * timezone. The date formatters also depend on the default locale.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseController {

    /**
     * Negative input is clamped to 0. The hours field appears only when it is nonzero: 3725 s
     * gives "1:02:05" and 125 s gives "02:05". Locale.US keeps the digits ASCII.
     */
    public String formatVoiceDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Null, empty or nonpositive-width input comes back unchanged. The connector is & when the URL
     * already has a "?", otherwise "?": "a.jpg" with 300 gives
     * "a.jpg?x-oss-process=image/resize,w_300".
     */
    private static String appendImageResizeParam(String imageUrl,int targetWidth){
        if(imageUrl==null || imageUrl.isEmpty() || targetWidth<=0){
            return imageUrl;
        }
        return imageUrl + (imageUrl.contains("?") ? "&" : "?")+ "x-oss-process=image/resize,w_" + targetWidth;
    }

    /**
     * True only while the expiry is in the future and at most 3 days (259,200,000 ms) away. The L
     * suffix keeps the product in long, and already expired times give false.
     */
    public boolean needShowVipDialog(long vipExpireTime){
        long remainMillis= vipExpireTime - System.currentTimeMillis();
        return remainMillis>0 && remainMillis<=3*24*60*60*1000L;
    }

    /**
     * Null and empty ids give false. Otherwise the id matches on the official_ prefix or the exact
     * value 8888.
     */
    public boolean isSystemConversation(String accountId){
        if(accountId==null || accountId.isEmpty()){
            return false;
        }
        return accountId.startsWith("official_") || "8888".equals(accountId);
    }

    /**
     * Requires exactly six characters that all pass Character.isDigit.
     */
    public boolean checkSmsCode(String code){
        if(code==null || code.length()!=6){
            return false;
        }
        for(int i=0;i<code.length();i++){
            if(!Character.isDigit(code.charAt(i))){
                return false;
            }
        }
        return true;
    }

    /**
     * An empty base gives "" rather than a bare parameter, and a missing code returns the base
     * unchanged. The code is appended as given, after ? or &.
     */
    public String buildShareLink(String baseUrl, String inviteCode){
        if(baseUrl==null || baseUrl.isEmpty()){
            return "";
        }
        if(inviteCode==null || inviteCode.isEmpty()){
            return baseUrl;
        }
        String connector= baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "inviteCode=" + inviteCode;
    }

    /**
     * Whitespace is trimmed before parsing, so " 3 " gives 3. Blank or non-numeric text falls back
     * to 1, while "0" and "-2" parse as they are.
     */
    public static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * The discount is clamped to 0..100 and integer division truncates: 999 at 85 gives 849 (84915
     * / 100).
     */
    private int calculateDiscountPrice(int basePrice, int discountPercent){
        int safeDiscount= Math.max(0, Math.min(100, discountPercent));
        return basePrice*safeDiscount/100;
    }

    /**
     * Nonpositive months give "0". Otherwise float division is rounded to one decimal: 10 over 4
     * gives "2.5".
     */
    private static String calculateMonthlyAverage(int totalCount, int months){
        if(months<=0){
            return "0";
        }
        float average=(float)totalCount/months;
        return String.format(java.util.Locale.US,"%.1f",average);
    }

    /**
     * Collects every #word of ASCII letters, digits or underscore, in order and with repeats kept:
     * "#a1 x #b_c#d" gives a1, b_c and d.
     */
    public String[] parseHashTags(String content){
        if(content == null || content.isEmpty()){
            return new String[0];
        }
        List<String> tags= new ArrayList<>();
        Matcher matcher=Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while(matcher.find()){
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * The two ids are ordered lexicographically, so both argument orders give the same key:
     * ("bob", "amy") gives "amy-bob". A null on either side gives "".
     */
    private String getPrivateChatId(String userA, String userB){
        if(userA==null || userB==null){
            return "";
        }
        return userA.compareTo(userB)<0 ? userA + "-" + userB : userB + "-" + userA;
    }

    /**
     * 安全解析整数文本，为空或无法解析时返回 1
     */
    public static int parseSafeInt(String input) {
        if (input == null || input.trim().isEmpty()) return 1;
        try { return Integer.parseInt(input.trim()); }
        catch (NumberFormatException e) { return 1; }
    }

    /**
     * Fields are compared in the default timezone. A different year gives yyyy-MM-dd, the same day
     * gives HH:mm, and the previous day of the year gives "yesterday". Any other offset, including
     * a future day, gives MM-dd. Dec 31 seen on Jan 1 takes the year branch.
     */
    protected String getPostTimeText(long postTime) {
        Calendar now =  Calendar.getInstance();
        Calendar postCal =  Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    // ----------------------------
    // 边界校验与格式化规则
    // ----------------------------

    public boolean checkNicknameLegal(String nickname) {
        // Allows 2 to 16 characters after trimming, limited to ASCII letters, digits and
        // underscore, so interior spaces fail.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Uses the same character set but allows 1 to 20 characters after trimming.
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Nonpositive counts give "" (no badge), and counts above 99 are capped at "99+".
     */
    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Works in whole minutes since the timestamp: under 10 is Online, under 60 shows minutes, and
     * under 1440 shows whole hours, so 150 gives "Active 2 h ago". Future timestamps give negative
     * minutes and so show Online.
     */
    public static String formatLastActiveTime(long lastActiveTimestamp) {
        long diff = System.currentTimeMillis() - lastActiveTimestamp;
        long minutes = diff / 60_000L;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * Gives one column for 0 or 1 image and two for exactly 2 or 4. Every other count gets three.
     */
    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static boolean isBalanceEnough(long balance, int unitPrice, int count) {
        // Both factors are widened to long before multiplying, so a large count cannot overflow
        // int.
        return balance >= (long) unitPrice * (long) count;
    }

    public static boolean isVoiceDurationValid(long durationMs) {
        // Bounds are inclusive and in milliseconds: 2,000 to 30,000.
        return durationMs >= 2000L && durationMs <= 30000L;
    }
}
