/*
 * Computes display values and checks for profile, post and chat screens: praise counts, topic
 * tags, message digests and time labels, VIP expiry, nickname and phone validity, profile
 * completion and a private-chat id that both users share. The class has no fields and its methods
 * are independent of each other. isVipExpired, needShowVipDialog and getPostTimeText depend on the
 * current clock, and times are epoch milliseconds.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelPresenter {

    public int updatePraiseCount(int currentCount, boolean isPraised) {
        // Unpraising stops at zero, so a count of 0 stays 0.
        if (isPraised) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    private boolean isVipExpired(long expireTimestamp) {
        // A zero or negative timestamp means no expiry is set and counts as expired; otherwise the
        // VIP is expired only when the timestamp is strictly before now.
        return expireTimestamp <= 0 || expireTimestamp < System.currentTimeMillis();
    }

    protected String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);

        // Tag names come back without "#", in order and with duplicates kept.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    public static boolean isValidPhone(String phoneNumber) {
        // The whole string must be 11 digits with "1" then 3 to 9; null fails.
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }

    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Newlines become spaces first; text over 21 characters is cut to 21 plus "...".
        if (clean.length() > 21) return clean.substring(0, 21) + "...";
        return clean;
    }

    public boolean isBalanceEnough(long currentBalance, int packagePrice, int packageMonths) {
        // Widening to long before multiplying keeps the required total exact.
        long requiredBalance = (long) packagePrice * packageMonths;
        return currentBalance >= requiredBalance;
    }

    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        // With no earlier time the timestamp always shows; otherwise only a gap over 10 minutes in
        // either direction shows it.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    public static boolean needShowVipDialog(long expireTimestamp) {
        long currentTime = System.currentTimeMillis();
        long diff = expireTimestamp - currentTime;
        // The dialog appears only while expiry is still ahead and at most 3 days (259200000 ms)
        // away; an expired or unset timestamp gives a non-positive diff and false.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed length must be 2 to 20, so a single character fails even though it matches
        // the pattern.
        return trimmed.length() >= 2
                && trimmed.length() <= 20
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected String getGenderText(String gender) {
        // The comparison ignores case and null matches neither letter, so it gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    protected String getPostTimeText(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(createTime);

        // Posts from another calendar year always show the full date.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }

        // Within the same year, 0 days shows the time, 1 shows "yesterday", and any other
        // difference, including negative values for future times, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    private boolean isMomentContentValid(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        // Text-free posts need at least one image; otherwise the trimmed text may be up to 300
        // characters.
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 300;
    }

    private static int getNextPageOffset(int currentOffset, int limit) {
        // Negative offset or limit counts as zero: offset 20 with limit 10 gives 30.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    protected int getImageGridSpan(int imageCount) {
        // One column for 0 or 1 image, two for 2 or 4, three otherwise.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static String formatPriceText(long cent) {
        // Only an exact ".00" is dropped: 1250 gives "12.50", 3000 gives "30".
        String price = String.format(java.util.Locale.US, "%.2f", cent / 100.0);
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    public int calculateProfileCompletion(String nickname, String avatar, String intro, int visibleImageCount) {
        int score = 0;
        // The nickname only needs to be non-empty, while avatar and intro must be non-blank after
        // trimming, so a nickname of spaces still earns 30.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 20;

        // Each image adds 5, up to 6 images, so the most is 70 + 30 = 100. For example, nickname
        // and avatar plus 4 images give 70.
        score += Math.min(visibleImageCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String maskPhoneNumber(String phone) {
        // Null or fewer than 7 characters is returned unchanged; otherwise the middle is replaced
        // by exactly four stars.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The ", " separator appears only when both parts are positive: "170cm, 55kg".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    // 按字典序拼接两个用户 ID，保证双方得到同一个会话 ID
    public static String getPrivateChatId(String uid1, String uid2) {
        // A null id on either side gives "". String.compareTo orders by UTF-16 code units, so
        // ("b7", "a3") gives "a3-b7", "10" sorts before "9", and equal ids give "x-x".
        if (uid1 == null || uid2 == null) return "";
        String smaller = uid1.compareTo(uid2) < 0 ? uid1 : uid2;
        String larger = uid1.compareTo(uid2) < 0 ? uid2 : uid1;
        return smaller + "-" + larger;
    }

}
