/*
 * Stateless helpers for chat, posts, profiles and prices: online status, system-conversation
 * detection, image URL sizing, post validation and times, profile completeness, badges, price text
 * and affordability checks. There are no fields, so calls share nothing and may run in any order;
 * time-based methods read the system clock, and date patterns use the default locale.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryReporter {
    private String getOnlineStatusText(long lastActiveTime) {
        long offlineMinutes = (System.currentTimeMillis() - lastActiveTime) / 60 / 1000;
        // Online means under 3 minutes since last activity; a future time also counts as online
        // because the difference is negative.
        if (offlineMinutes < 3) return "Online";
        if (offlineMinutes < 60) return "Active " + offlineMinutes + " min ago";
        if (offlineMinutes < 60 * 24) return "Active " + offlineMinutes / 60 + " h ago";
        return "Offline";
    }

    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches ids with the "official_" prefix or exactly "8888"; a null or empty id is never a
        // system conversation.
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    protected String appendImageResizeParam(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        // Adds thumb=width with '&' after an existing query, otherwise with '?'.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "thumb=" + width;
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> labels = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) labels.add(matcher.group(1));
        return labels.toArray(new String[0]);
    }

    private boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // A post with no text is valid only if it has at least one image; non-blank text is valid
        // up to 500 trimmed characters, whatever the image count.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 500;
    }

    private static int calculateVipLeftDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Ceiling division by a day, so any part of a day counts as a full one.
        return (int) ((left + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    public int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        // The percent is clamped to 0–100 and the result rounds down: 999 at 85 gives 84915/100 =
        // 849.
        return originalPrice * safePercent / 100;
    }

    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(timestamp);
        // Years are compared first, so a post from 31 December viewed on 1 January shows the full
        // date, not "yesterday".
        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishTime.getTime());
        }
        // Within one year, a gap of 0 days shows the clock time and a gap of 1 shows "yesterday".
        // Any other gap, including future days, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishTime.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishTime.getTime());
        }
    }

    private int getInfoCompleteness(String nickname, String signature, String avatarUrl, int photoCount) {
        int score = 0;
        // The weights sum to at most 100: nickname 30, signature 20, avatar 20, and 5 per photo
        // for up to 6 photos. A nickname plus 2 photos scores 40.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private String buildBodyInfo(int height, int weight) {
        StringBuilder bodyInfo = new StringBuilder();
        // Parts are joined with " | " only when both exist: 170 and 60 give "170cm | 60kg", while
        // weight alone gives "60kg".
        if (height > 0) bodyInfo.append(height).append("cm");
        if (weight > 0) {
            if (bodyInfo.length() > 0) bodyInfo.append(" | ");
            bodyInfo.append(weight).append("kg");
        }
        return bodyInfo.toString();
    }

    private int getLevelProgress(long currentExp, long levelMinExp, long nextLevelExp) {
        if (nextLevelExp <= levelMinExp) return 100;
        long progress = (currentExp - levelMinExp) * 100L / (nextLevelExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public static String getAveragePerMonth(int totalIncome, int month) {
        if (month <= 0) return "0";
        float avg = totalIncome / (float) month;
        return String.format(Locale.US, "%.1f", avg);
    }

    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    public static boolean shouldShowTimeDivider(long preTime, long currentTime) {
        if (preTime <= 0) return true;
        // Uses a gap of more than 10 minutes in either direction; a missing previous time always
        // shows a divider.
        return Math.abs(currentTime - preTime) > 10 * 60 * 1000L;
    }

    private static String formatPriceText(long price) {
        // The value is divided by 100: 1999 gives "19.99", 2050 keeps "20.50", and 2000 drops
        // ".00" to give "20".
        String priceText = String.format(Locale.US, "%.2f", price / 100.0);
        if (priceText.endsWith(".00")) {
            return priceText.substring(0, priceText.length() - 3);
        }
        return priceText;
    }

    protected int getVipPackagePrice(int price, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return price * safeDiscount / 100;
    }

    private static String calculateMonthlyAverage(int totalIncome, int month) {
        if (month <= 0) return "0";
        float avg = totalIncome / (float) month;
        return String.format(Locale.US, "%.1f", avg);
    }

    public static boolean canAffordGift(long myIncome, int giftPrice, int giftNum) {
        // The long cast keeps price times quantity from overflowing int.
        return myIncome >= (long) giftPrice * giftNum;
    }
}
