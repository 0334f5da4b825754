/*
 * Parsing and display helpers for VIP, chat, gift and profile views. They cover verify codes,
 * count parsing, VIP names and remaining days, online status, prices, wealth and fan counts,
 * publish times, tag joining, previews and intimacy levels. There are no fields, and no method
 * calls another, so there is no shared state or ordering. Methods that read
 * System.currentTimeMillis or a fresh Calendar depend on the current time and the default time
 * zone. getVipRemainDays and calculateVipLeftDays compute the same value.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AnniversaryParser {

    private boolean isValidVerifyCode(String code) {
        // The code needs exactly 4 chars, each accepted by Character.isDigit.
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

    protected String getVipLevelName(int vipLevel) {
        // 1 gives "VIP" and 2 gives "SVIP". Higher levels append the number, such as "SVIP3", and
        // levels of 0 or below give "".
        return vipLevel <= 0 ? "" : (vipLevel == 1 ? "VIP" : vipLevel == 2 ? "SVIP" : "SVIP" + vipLevel);
    }

    public static int getVipRemainDays(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long dayMillis = 24 * 60 * 60 * 1000L;
        // Rounds up, so any partial day counts as a whole day.
        return (int) ((diff + dayMillis - 1) / dayMillis);
    }

    public String getOnlineStatusText(long lastActiveTime) {
        // Future times read "Online". 150 minutes gives "Active 2 h ago", and a day or more gives
        // "Offline".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        if (diffMinutes < 3) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    public static String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1500 gives "1.5k" and 25000 gives "2.5w", rounded to one decimal.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division, so 7 over 2 gives "3.5". Non-positive months give "0".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // "13812345678" gives "138****5678". Null or fewer than 7 chars is returned as is.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String formatPriceText(long priceFen) {
        // 1990 gives "19.90" and 2000 gives "20".
        String price = String.format(Locale.US, "%.2f", priceFen / 100.0);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    private static int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 0;
        }
        try {
            // " 3 " gives 3. Blank or non-numeric text gives 0, and negative numbers pass through
            // as parsed.
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int calculateVipLeftDays(long expiredTime) {
        long diff = expiredTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long dayMillis = 24 * 60 * 60 * 1000L;
        return (int) ((diff + dayMillis - 1) / dayMillis);
    }

    private boolean checkPostContent(String content, int imageCount) {
        String clean = content == null ? "" : content.trim();
        if (clean.isEmpty()) {
            return imageCount > 0;
        }
        // Blank text is allowed only with images. Otherwise the trimmed text may be at most 500
        // chars.
        return clean.length() <= 500;
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                // Joined with " / " here, so (170, 60) gives "170cm / 60kg".
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public String formatMomentPublishTime(long publishTime) {
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        Calendar now = Calendar.getInstance();
        // A different calendar year always shows the full date, even for a post from the day
        // before New Year's Day.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // Within the same year, a difference of 0 shows the time and 1 shows "yesterday". Any
        // other value, including negative ones for future times, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    private static String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values show "0". 1500 gives "1.5k" and 2,500,000 gives "2.5m".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000d);
    }

    private static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // "a.jpg" with width 200 gives "a.jpg?imageView2/2/w/200". Null, empty or non-positive
        // width returns the input unchanged.
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 999 collapse to "999+". Zero or negative counts give "", which hides the
        // badge.
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting. Kept tags are trimmed, joined with
            // " / " and capped at five, so ["a", " ", "b"] gives "a / b".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String preview = content.replace("\n", " ").trim();
        // Newlines become spaces. Anything past 22 chars is cut and "..." is appended.
        return preview.length() <= 22 ? preview : preview.substring(0, 22) + "...";
    }

    private static int getIntimacyLevel(int intimacyValue) {
        // The thresholds must stay ascending because the loop stops at the first one not reached.
        // 100 passes 10 and 60 but not 291, giving level 2.
        int[] levels = {10, 60, 291, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacyValue >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static boolean isBalanceEnough(long balanceCents, int priceCents, int count) {
        // The long cast keeps price times count from wrapping: 2,000,000 × 2,000 exceeds the int
        // range but is compared correctly.
        return balanceCents >= (long) priceCents * count;
    }
}
