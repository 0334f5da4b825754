/*
 * Stateless helpers for VIP expiry, remaining days and package price, count labels, zodiac signs,
 * publish-time labels, phone masking and message digests. They also add invite-code and image-size
 * URL parameters, check paging, truncate nicknames and detect system conversations. No method
 * touches a field or calls another; time-based ones read the system clock and default time zone.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AnniversaryValidator {

    public static boolean isVipExpired(long vipExpireTime) {
        // An expiry of zero or less counts as expired, as does a past one.
        return vipExpireTime <= 0L || vipExpireTime < System.currentTimeMillis();
    }

    private static int getVipPackagePrice(int originalPrice, int discountPercent) {
        int discount = Math.max(0, Math.min(100, discountPercent));
        // Clamped to 0..100, then truncated: 199 at 85 gives 169.
        return originalPrice * discount / 100;
    }

    public String formatFansCount(int count) {
        if (count <= 0) {
            // Zero or less returns an empty string here, whereas getPraiseText returns "0".
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // 12345 gives "1.2w", and 1500 gives "1.5k".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] sigs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Month 1 day 20 moves to index 1, Aquarius; month 12 day 22 wraps to Capricorn.
        int index = day < boundary[month - 1] ? month - 1 : month;
        return sigs[index % 12];
    }

    private String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(timestamp);
        // A different year shows the full date.
        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishTime.getTime());
        }
        // This is a DAY_OF_YEAR difference within one year. 0 gives the clock time and 1 gives
        // "yesterday". Other values, including negative ones for later days, give month and day.
        int days = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishTime.getTime());
        }
        if (days == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishTime.getTime());
    }

    protected String formatDisplayPhone(String phone) {
        // Null, or anything shorter than 7 characters, is returned unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and last four characters, so an 11-character number shows 3
        // characters, four asterisks, then 4.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    private int getVipRemainDays(long expireMillis) {
        long remain = expireMillis - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Ceiling division counts any part day as a whole day.
        return (int) ((remain + 86400000L - 1) / 86400000L);
    }

    private static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // "&" joins an existing query and "?" starts one; the parameter name is "code".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    public String appendImageResizeParam(String imageUrl, int targetSize) {
        if (imageUrl == null || imageUrl.isEmpty() || targetSize <= 0) {
            // Null, empty or a non-positive size returns the input unchanged.
            return imageUrl;
        }
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "thumb=" + targetSize;
    }

    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Same joining rule as appendInviteCode, but with the parameter name "inviteCode".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    protected boolean hasMoreData(int currentSize, int totalCount) {
        // A total of zero or less never reports more data.
        return totalCount > 0 && currentSize < totalCount;
    }

    protected String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1500 gives "1.5k".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static boolean canLoadMore(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    public static String formatVisitorCount(int count) {
        if (count <= 0) {
            // Zero or less gives an empty string.
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String getLastMessageDigest(String message) {
        if (message == null) {
            return "";
        }
        // Newlines become spaces and the text is trimmed; beyond 31 characters it is cut and "..."
        // is appended.
        String digest = message.replace("\n", " ").trim();
        if (digest.length() > 31) {
            return digest.substring(0, 31) + "...";
        }
        return digest;
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less disables truncation.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public static boolean isSystemConversation(String conversationUserId) {
        // True for ids starting with "system_" or equal to one fixed id; null and empty are false.
        return conversationUserId != null
                && !conversationUserId.isEmpty()
                && (conversationUserId.startsWith("system_")
                || "10001".equals(conversationUserId));
    }

    protected String maskPhoneNumber(String phone) {
        // Same masking as formatDisplayPhone.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static boolean isBalanceEnough(long balance, int price, int giftCount) {
        // Widening to long keeps the product from wrapping.
        return balance >= (long) price * giftCount;
    }

}
