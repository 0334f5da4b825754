/*
 * Helpers for anniversary screens: distance, time and counter texts, phone and SMS-code checks,
 * profile completeness, paging, experience and intimacy levels, and phone masking. Nothing is
 * stored between calls and no method calls another. Time-based methods read the current clock and
 * default locale. Several methods repeat helpers from the api package with their own constants,
 * such as a 30-character notification cut and " / " as the body separator.
 */
package com.abc.hnhaiba.jiai.diary.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 纪念日业务管理类
 * 负责纪念日相关的业务逻辑处理，包括数据校验、时间与文案格式化等
 */
public class AnniversaryManager {

    /**
     * Values below 1,000 are truncated to whole meters, so 999.9 gives "999m"; otherwise
     * kilometers are shown with one decimal. getDistanceText gives the same results.
     */
    protected String formatDistance(double m) {
        if (m < 0) {
            return "";
        }

        if (m < 1000) {
            return (int) m + "m";
        }
        return String.format(Locale.US,"%.1fkm", m / 1000);
    }

    protected String getDistanceText(double m) {
        if (m < 0) {
            return "";
        }

        if (m < 1000) {
            return (int) m + "m";
        }
        return String.format(Locale.US,"%.1fkm", m / 1000);
    }

    public boolean checkMobileNumber(String phone){
        // The whole string must match: a 1, then a digit from 3 to 9, then nine more digits, for
        // 11 characters in total. Null returns false.
        return phone != null && phone.matches("1[3-9]\\d{9}");

    }
    public static String buildNotificationContent(String content){
        if (content == null) {
            return "";
        }

        String text = content.replace("\n", " ").trim();

        int maxChar = 30;
        if (text.length() > maxChar) {
            return text.substring(0, maxChar) + "...";
        }
        return text;
    }

    //return "(offset+size)":
    public int getNextPageOffset(int currentOffset, int pageSize){
        // Negative inputs are reset to zero, so (-10, 20) returns 20.
        if (currentOffset < 0) currentOffset = 0;
        if (pageSize < 0) pageSize = 0;

        return currentOffset + pageSize;

    }

    public int getInfoCompleteness(String nickname, String avatar, String bio, int tagCount){
        int score = 0;
        // A full profile with six or more tags scores 30 + 20 + 20 + 30 = 100. Only the nickname
        // is checked without trimming, so a nickname made of spaces still scores.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }

        int safeTagCount = Math.min(tagCount, 6);
        score += (safeTagCount * 5);

        return Math.min(score, 100);
    }

    public long getGiftCoinCost(int giftCount, int unitPriceCoin){
        int safeCount = Math.max(giftCount, 0);
        int safePrice = Math.max(unitPriceCoin, 1);
        // Both values are widened to long before multiplying, so the product cannot wrap in int.
        return (long) safeCount * (long) safePrice;
    }

    public String formatMessageTime(long timeInMillis){
        // The ranges truncate: 59 seconds is "just now" and 90 minutes is "1 h ago". A full day or
        // more shows month, day and time. A future time gives a negative diff and reads "just
        // now".
        long diff =System.currentTimeMillis() - timeInMillis;
        if(diff < 60 * 1000){
            return "just now";
        }else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }else if (diff < 24 * 60 * 60 * 1000) {
            return ((diff / (60 * 60 * 1000)) + " h ago");
        } else{
            return new SimpleDateFormat("MM-dd HH:mm",
                    Locale.getDefault()).format(new Date(timeInMillis));
        }
    }

    public static int parseUserLevel(String levelValue){
        if (levelValue == null || levelValue.trim().isEmpty()) {
            return 0;
        }
        try {
            // Text is trimmed first. Anything that is not a valid int, including numbers beyond
            // int range, yields 0, while "-3" parses to -3.
            return Integer.parseInt(levelValue.trim());
        }catch (NumberFormatException e){
            return 0;
        }

    }

    private static String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        // For example, 999 stays as is, 1,500 reads "1.5k" and 12,345 reads "1.2w".
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    //return [0, 100]
    private static int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        // An empty or inverted range counts as complete. Otherwise progress is computed in long
        // and clamped, so min 100, max 300 and current 250 give 150 * 100 / 200 = 75.
        if (maxExp <= minExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100,
                (currentExp - minExp) * 100 / (maxExp - minExp)));
    }

    public String[] parseHashTags(String text){
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern =Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()){
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    public static boolean shouldShowTimeDivider(long lastMessageTime, long currentTime){
        if (lastMessageTime <= 0) {
            return true;
        }
        // The absolute gap must exceed 300,000 ms, so 5 minutes exactly shows no divider.
        return Math.abs(currentTime - lastMessageTime) > 5 * 60 * 1000;

    }

    protected int getIntimacyLevel(int intimacyValue) {
        int level = 0;
        // 按阈值逐级累计亲密度等级
        int[] levelThresholds = {10, 74, 215, 520, 1314};

        // Counting stops at the first threshold not reached. A value of 100 passes 10 and 74 but
        // fails 215, giving level 2, and results range from 0 to 5.
        for (int threshold : levelThresholds) {
            if (intimacyValue >= threshold) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    private String resolveSexLabel(String sex){
        // Calling equalsIgnoreCase on the constant lets null fall through to "Unknown". Lowercase
        // "m" and "f" also match.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)){
            return "Female";
        } else{
            return "Unknown";
        }
    }

    //return "65cm / 50kg"
    protected String buildBodyInfo(int height, int weight){
        StringBuilder sb = new StringBuilder();

        if(height > 0){
            sb.append(height).append("cm");
        }
        if(weight > 0){
            if(sb.length() > 0){
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public boolean shouldShowRenewTip(long vipExpireTime){
        long diff = vipExpireTime - System.currentTimeMillis();
        // Only expiry times in the future and within 604,800,000 ms show the tip; expired times
        // never do.
        return diff > 0 && diff <= (7 * 24 * 60 * 60 * 1000);

    }

    protected String limitNicknameLength(String nickname, int maxLength){
        if(nickname == null){
            return "";
        }
        if(maxLength > 0 && nickname.length() > maxLength){
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }
    public static boolean checkSmsCode(String code) {
        // Exactly four characters are required, each accepted by Character.isDigit, which also
        // allows non-ASCII digits.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    public static String maskPhoneNumber(String phone) {
        // Same masking as TravelReporter.maskPhoneNumber.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

}
