/*
 * Checks user input and derives display values for profile, chat, VIP and tag screens, from plain
 * string and number inputs. The class has no fields, so every method works on its arguments alone
 * and calls are independent. The VIP and greeting checks read the system clock, so their answers
 * change over time. Profile scores use fixed weights that add up to 100.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseValidator {

    private boolean checkMobileNumber(String mobile) {
        if (mobile == null) return false;
        // The whole string must match: 11 digits, a leading 1, then 3 to 9. Spaces or a country
        // prefix make it fail.
        return mobile.matches("1[3-9]\\d{9}");
    }

    private static int computeLikeCountAfterToggle(int currentCount, boolean isLike) {
        if (isLike) return currentCount + 1;
        // Unliking never goes below 0, and liking has no upper bound.
        return Math.max(0, currentCount - 1);
    }

    protected boolean needShowMessageTime(long lastMsgTime, long currentMsgTime) {
        if (lastMsgTime <= 0) return true;
        long diff = Math.abs(currentMsgTime - lastMsgTime);
        // Same rule as the reporter's version, but with a 5 minute gap; exactly 300000 ms shows no
        // time.
        return diff > 5 * 60 * 1000;
    }

    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and don't count toward the limit of three. Kept tags
            // are trimmed and joined with " / ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming (1 to 20 characters). Only ASCII letters, digits and
        // underscore pass, so inner spaces or accented letters fail.
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    protected int calculateProfileCompletion(String userHeadImg, String nickname,
                                              String signature, int photoCount) {
        int score = 0;
        if (userHeadImg != null && !userHeadImg.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Photos are capped at 6 for 30 points, so the maximum is 30 + 20 + 20 + 30 = 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private int getInfoCompleteness(String userHeadImg, String nickname,
                               String userBrief, int photoCount) {
        int score = 0;
        // The head image weighs 30 here, as in calculateProfileCompletion, so a full
        // profile reaches 100.
        if (userHeadImg != null && !userHeadImg.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (userBrief != null && !userBrief.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // The count limit is checked before the time. With fewer than 10 greetings, at least 60 s
        // must pass since lastGreetTime; a lastGreetTime of 0 passes that check.
        if (greetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private int getLevelProgress(long charm, long currentLevelCharm, long nextLevelCharm) {
        // Equal or inverted bounds return 100, which also avoids dividing by zero.
        if (nextLevelCharm <= currentLevelCharm) return 100;
        // Multiplying before dividing keeps integer precision. Charm 150 between 100 and 200 gives
        // 50 * 100 / 100 = 50, and the result is clamped to 0 to 100.
        long progress = (charm - currentLevelCharm) * 100 / (nextLevelCharm - currentLevelCharm);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Ordering the ids lexicographically gives both users the same key: ("b", "a") and ("a",
        // "b") both yield "a-b".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "-" + uid2;
        } else {
            return uid2 + "-" + uid1;
        }
    }

    private static int updatePraiseCount(int current, boolean isPraise) {
        if (isPraise) return current + 1;
        return Math.max(0, current - 1);
    }

    public String formatCentToYuan(long cent) {
        // 1234 gives "12.34", 500 gives "5" and 150 gives "1.50", since only an exact ".00" is
        // stripped.
        double yuan = cent / 100.0;
        String formatted = String.format(Locale.US, "%.2f", yuan);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    public boolean needShowVipDialog(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        // True only when expiry is in the future and at most 7 days away.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    private String buildBadgeLabel(int totalCount) {
        if (totalCount <= 0) return "";
        if (totalCount > 99) return "99+";
        return String.valueOf(totalCount);
    }

    protected int calculateVipLeftDays(long vipEndTime) {
        long now = System.currentTimeMillis();
        long diff = vipEndTime - now;
        if (diff <= 0) return 0;
        // Rounds up to whole days: 1 ms left counts as 1, exactly 24 h as 1, and 24 h plus 1 ms as
        // 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the letters, digits and underscores after each #, so "#love_2 and #fun!" gives
        // ["love_2", "fun"]. Any other character ends a tag.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String resolveSexLabel(String sex) {
        // Ignores case, and null or other values give "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }
}
