/*
 * Stateless helpers that validate input (verification codes, text with an image count), derive
 * values (age, level progress, gift cost) and format prices, counts, tags, links and relative
 * times for display. No method calls another and there are no fields, so each works alone. Methods
 * using the current time or Calendar read the system clock and default time zone on each call.
 * Null, blank or out-of-range input mostly yields an empty string, zero, false or a clamped value
 * rather than an exception.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceValidator {

    /**
     * Levels 1 and 2 map to fixed names and higher levels append the number (4 → "SVIP4"). Zero
     * and negatives give an empty string.
     */
    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * Null is treated as empty. Blank text is valid only with at least one image. Otherwise the
     * trimmed text must be 300 characters or fewer, whatever the image count.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        if (content == null) {
            content = "";
        }
        content = content.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 300;
    }

    // 拼接邀请码
    private static String appendInviteCode(String url, String inviteCode) {
        // Picks '&' when the url already has a '?', so ("h?a=1", "X") → "h?a=1&inviteCode=X". An
        // empty code returns the url unchanged.
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "inviteCode=" + inviteCode;
    }

    // （计算年龄）
    private static int calculateAge(long birthDate) {
        // Non-positive timestamps are treated as unknown and give 0.
        if (birthDate <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        // This is the year difference, minus one when today's month and day are still before the
        // birth month and day. Both calendars use the default time zone.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth date later than today gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * Same result as appendInviteCode: an empty base gives "", a missing code returns the base,
     * and otherwise inviteCode is added after '&' or '?'.
     */
    private static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    public boolean canSendGreeting(long lastMsgTime, int msgCount) {
        // The limit is 20 sends here. Below it, at least 10000 ms must have passed since
        // lastMsgTime.
        final int GREET_LIMIT = 20;
        if (msgCount >= GREET_LIMIT) {
            return false;
        }
        return System.currentTimeMillis() - lastMsgTime >= 10000;
    }

    private static String formatPriceText(long cent) {
        // Cents are divided as a double and printed with two decimals, and a ".00" tail is
        // dropped: 1500 → "15", 1550 → "15.50", -200 → "-2".
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    public static int parseUserLevel(String userLevel) {
        // Surrounding whitespace is trimmed before parsing. Blank, non-numeric or out-of-int-range
        // text all give 0, the same as a real level 0.
        if (userLevel == null || userLevel.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(userLevel.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String resolveSexLabel(String code) {
        // Case-insensitive; null and any other code give "Unknown".
        if ("M".equalsIgnoreCase(code)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(code)) {
            return "Female";
        }
        return "Unknown";
    }

    // 格式化粉丝显示：>=1000 用 k，>=10000 用 w
    private static String formatFansCount(int fansCount) {
        // Non-positive counts show "0"; examples: 1234 → "1.2k", 12345 → "1.2w".
        if (fansCount <= 0) {
            return "0";
        } else if (fansCount < 1000) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    public String formatMessageTime(long timeMillis) {
        // Elapsed time is floored: 119 s → "1 min ago", 23 h 59 min → "23 h ago". A day or more
        // prints month, day and time in the default locale and time zone.
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timeMillis));
        }
    }

    /**
     * 判断会话 ID 是否为系统消息会话（如 "sys_xxx" 或 "10001"）。
     *
     * @param chatId 会话 ID
     * @return true 表示系统消息会话
     */
    private boolean isSystemConversation(String chatId) {
        // Null or empty ids are never system conversations. Otherwise a "sys_" prefix or an exact
        // match on the fixed number counts.
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        final String USER_SERVICE_NUM = "10001";
        return chatId.startsWith("sys_") || USER_SERVICE_NUM.equals(chatId);
    }

    protected String buildNotificationContent(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        // Newlines are flattened to spaces before trimming. More than 29 characters keeps the
        // first 29 plus "...".
        String content = rawContent.replace("\n", " ").trim();
        if (content.length() > 29) {
            return content.substring(0, 29) + "...";
        }
        return content;
    }

    public boolean isValidVerifyCode(String code) {
        // Requires exactly four characters, each passing Character.isDigit. That check also
        // accepts non-ASCII digits such as full-width ones.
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

    public static long getGiftCoinCost(int price, int count) {
        // Price is clamped to at least 0 and count to at least 1. The long product keeps large
        // totals from wrapping.
        int safePrice = Math.max(price, 0);
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    public String buildUserTagText(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int maxCount = 5;
        int count = 0;
        // Null and blank tags are skipped without using a slot. Accepted tags are trimmed and
        // joined with ", ", and the loop stops after the fifth.
        for (String tag : tagArray) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(", ");
                }
                sb.append(tag.trim());
                count++;
                if (count >= maxCount) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    public boolean isVipExpired(long vipExpireTime) {
        // A non-positive expiry counts as expired. An expiry equal to the current millisecond is
        // not yet expired because the comparison is strict.
        if (vipExpireTime <= 0) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Unlike TraceReporter.buildBodyInfo, the parts are joined with " / ": (160, 50) → "160cm /
     * 50kg".
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static int getLevelProgress(long currentPoints, long minPoints, long maxPoints) {
        // An empty or inverted range reports 100. Otherwise the floored percentage from min to max
        // is clamped to 0..100, e.g. (150, 100, 300) → 25.
        if (maxPoints <= minPoints) {
            return 100;
        }
        long progress = (currentPoints - minPoints) * 100 / (maxPoints - minPoints);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private boolean canAffordGift(long coinAmount, int price, int count) {
        // The raw price and count are multiplied in long without clamping. The balance must be at
        // least that product.
        long totalCost = (long) price * count;
        return coinAmount >= totalCost;
    }
}
