/*
 * Stateless display and eligibility helpers for membership, greetings, messages, profiles and
 * paging. Nothing is shared between methods and no call order applies. Time-dependent checks
 * compare their argument with System.currentTimeMillis at the moment of the call, so their results
 * change as time passes. Bad input is replaced by a fallback: "", 0 or 1, or the input as given.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryController {

    protected boolean isValidPhone(String phone) {
        // matches requires the whole string to fit: 11 digits, starting with 1 and then 3 through
        // 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String formatVipExpireDate(long expireMs) {
        // A non-positive time means there is no expiry date to show.
        if (expireMs <= 0)
            return "";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd",
                Locale.getDefault());
        return "Expires on "
                + fmt.format(new Date(expireMs));
    }

    protected boolean shouldShowRenewTip(long vipExpireAt) {
        long diff = vipExpireAt
                - System.currentTimeMillis();
        // True only for an expiry still ahead and at most three days (259200000 ms) away; the L
        // suffix keeps the product in long.
        return diff > 0
                && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    protected int calculateVipLeftDays(long vipExpireAt) {
        long diff = vipExpireAt
                - System.currentTimeMillis();
        if (diff <= 0)
            return 0;
        // Adding one day less a millisecond rounds up: 1 ms left counts as 1 day, exactly 86400000
        // ms counts as 1, and one millisecond more counts as 2.
        return (int) ((diff + 86399999L)
                / (24 * 60 * 60 * 1000L));
    }

    public boolean isGreetCooldownFinished(
            long lastGreetTime,
            int greetCount) {
        // Five or more greetings block any further ones whatever the elapsed time; below that, a
        // 10-second gap is required.
        if (greetCount >= 5)
            return false;
        return System.currentTimeMillis()
                - lastGreetTime >= 10 * 1000L;
    }

    public String getMessageTypeLabel(
            int messageType) {
        return switch (messageType) {
            case 1 -> "[Image]";
            case 2 -> "[Voice]";
            case 3 -> "[Video]";
            case 4 -> "[Gift]";
            case 5 -> "[Call]";
            default -> "";
        };
    }

    protected int parseUserLevel(String userLevel) {
        // Blank or unparsable text defaults to level 1.
        if (userLevel == null
                || userLevel.trim().isEmpty())
            return 1;
        try {
            return Integer.parseInt(
                    userLevel.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String ellipsizeNickname(
            String nickname,
            int maxLength) {
        if (nickname == null)
            return "";
        // A non-positive limit disables truncation; otherwise "abcdef" with a limit of 4 becomes
        // "abcd...".
        if (maxLength <= 0
                || nickname.length() <= maxLength)
            return nickname;
        return nickname.substring(0, maxLength)
                + "...";
    }

    public static boolean isMemberExpired(
            long memberExpireAt) {
        // A non-positive timestamp counts as expired, not as never expiring.
        return memberExpireAt <= 0
                || memberExpireAt < System.currentTimeMillis();
    }

    private static String formatVisitorCount(
            int visitorCount) {
        if (visitorCount <= 0)
            return "";
        if (visitorCount < 1000)
            return String.valueOf(visitorCount);
        // Locale.US keeps a dot as the separator: 1500 gives "1.5k", 25000 gives "2.5w", and 9999
        // rounds up to "10.0k".
        if (visitorCount < 10000)
            return String.format(Locale.US,
                    "%.1fk",
                    visitorCount / 1000f);
        return String.format(Locale.US, "%.1fw",
                visitorCount / 10000f);
    }

    public int calculateAge(long birthTs) {
        if (birthTs <= 0)
            return 0;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTs);

        int age = now.get(Calendar.YEAR)
                - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static int calculateDiscountPrice(
            int basePrice,
            int discountPercent) {
        // The discount is clamped to 0..100 and the division truncates: a base of 199 at 80 gives
        // 15920 / 100 = 159.
        int safeDiscount = Math.max(0,
                Math.min(100, discountPercent));
        return basePrice * safeDiscount / 100;
    }

    protected boolean isMomentContentValid(
            String text,
            int mediaCount) {
        String trimmed = text == null ? ""
                : text.trim();
        if (trimmed.isEmpty()) {
            // Blank text passes only with media; other text must fit in 300 characters.
            return mediaCount > 0;
        }
        return trimmed.length() <= 300;
    }

    public static boolean isVipExpired(
            long vipExpireTime) {
        return vipExpireTime <= 0
                || vipExpireTime < System.currentTimeMillis();
    }

    private String getChatTimeLabel(long timestamp) {
        long delta = System.currentTimeMillis()
                - timestamp;
        // A future timestamp gives a negative delta and reads "just now"; beyond a day, the
        // month-day-time pattern applies.
        if (delta < 60 * 1000) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000) {
            return (delta / (60 * 1000))
                    + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000) {
            return (delta / (60 * 60 * 1000))
                    + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm",
                Locale.getDefault())
                .format(new Date(timestamp));
    }

    public static boolean isSystemConversation(
            String conversationId) {
        if (conversationId == null
                || conversationId.isEmpty())
            return false;
        return conversationId.startsWith("official_")
                || "10001".equals(conversationId);
    }

    private String appendImageResizeParam(
            String url,
            int width) {
        if (url == null || url.isEmpty()
                || width <= 0) {
            return url;
        }

        String joiner = url.contains("?") ? "&" : "?";
        // The joiner keeps any existing query string intact before the width parameter is
        // appended.
        return url + joiner + "imageView2/2/w/" + width;
    }

    private static boolean canLoadMore(
            int loaded,
            int pageSize) {
        // A page that came back full is taken to mean more may exist: loaded 20 with a pageSize of
        // 20 gives true, and 15 gives false.
        return pageSize > 0
                && loaded >= pageSize;
    }

    public static boolean isVoiceDurationValid(
            long durationMs) {
        // Both bounds are inclusive: 1000 ms and 60000 ms pass.
        return durationMs >= 1000
                && durationMs <= 60 * 1000;
    }

    public boolean hasMoreData(int loaded,
                               int pageSize) {
        return pageSize > 0
                && loaded >= pageSize;
    }
}
