/*
 * Stateless helpers behind diary, chat and profile screens: nickname and phone checks,
 * online-status and time text, tag parsing and joining, chat ids, money and VIP price math, recall
 * and renewal timing. The class has no fields, so no method depends on another or on call order.
 * The clock-based methods compare against the current system time on every call, and the calendar
 * formatting follows the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryController {
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // After trimming, the nickname must be 1 to 16 characters of ASCII letters, digits or
        // underscore only.
        if (value.length() < 1 || value.length() > 16) return false;
        return value.matches("[A-Za-z0-9_]+");
    }

    private String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        // A five-minute window counts as online; a future time also falls here.
        if (diff < 5 * minute) return "Online";
        if (diff < hour) return "Active " + (diff / minute) + " min ago";
        if (diff < day) return "Active " + (diff / hour) + " h ago";
        return "Offline";
    }

    public String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each '#' followed by ASCII letters, digits or underscore adds one tag, and repeats are
        // kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String limitNicknameLength(String nickname, int max) {
        if (nickname == null) return "";
        // A max of zero or less turns off truncation; otherwise the cut text gets three dots
        // added.
        if (max <= 0 || nickname.length() <= max) return nickname;
        return nickname.substring(0, max) + "...";
    }

    public boolean shouldShowRenewTip(long vipExpireTime) {
        // diff is the time left before expiry, so an already expired membership gives zero or less
        // and no tip.
        long diff = vipExpireTime - System.currentTimeMillis();
        // 到期前24小时内提示续费
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    public String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < 5 * minute) return "Online";
        if (diff < hour) return "Active " + (diff / minute) + " min ago";
        if (diff < day) return "Active " + (diff / hour) + " h ago";
        return "Offline";
    }

    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // Recall is allowed up to and including two minutes after sending, and a non-positive send
        // time is never recallable.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    public boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        // Dividers appear when messages are more than three minutes apart in either order, or when
        // there is no earlier message.
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000L;
    }

    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 99 collapse to "99+", and zero or less hides the badge with an empty
        // string.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private String getMessageTypeLabel(int msgType) {
        // Unknown message types return an empty string, not null.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Orders the ids so both users get the same key, joined with a colon.
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    protected String formatCentToYuan(long fen) {
        double yuan = fen / 100.0;
        // The US locale keeps a dot; whole amounts drop ".00", so 300 gives "3" and 305 gives
        // "3.05".
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) return text.substring(0, text.length() - 3);
        return text;
    }

    public int parseUserLevel(String rawLevel) {
        if (rawLevel == null || rawLevel.trim().isEmpty()) return 0;
        try {
            // Blank, non-numeric or out-of-range input gives 0.
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String calculateMonthlyAverage(int total, int monthCount) {
        if (monthCount <= 0) return "0";
        // Float division keeps the fraction, printed with one decimal.
        float avg = total / (float) monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            // At most three non-blank tags are kept; blank and null entries don't count toward the
            // limit.
            if (count >= 3) break;
        }
        return sb.toString();
    }

    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The comma appears only between height and weight, never at the start.
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private boolean isValidPhone(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    private String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Day-of-year gap within the same year: 0 shows the time, 1 shows yesterday, and anything
        // else shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static int getVipPackagePrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0 to 100 and is the share of the original price paid: 500 at
        // 80 gives 400, and integer division drops fractions, so 999 at 50 gives 499.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * percent / 100;
    }

    public boolean canAffordGift(long selfGoldBalance, int giftPrice, int sendCount) {
        // The long multiply keeps the price times count from overflowing int before the
        // comparison.
        return selfGoldBalance >= (long) giftPrice * sendCount;
    }
}
