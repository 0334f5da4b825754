package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryParser {

    // BLOCK 1: Resolve VIP badge label from VIP level.
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, so level 5 gives "SVIP5".
        return "SVIP" + vipLevel;
    }

    // BLOCK 2: Build online status text from latest active timestamp.
    protected String getOnlineStatusText(long lastActiveTime) {
        // Minutes truncate. Under 3 minutes, including future timestamps, reads "Online".
        long delta = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        if (delta < 3) {
            return "Online";
        }
        if (delta < 60) {
            return "Active " + delta + " min ago";
        }
        if (delta < 24 * 60) {
            return "Active " + (delta / 60) + " h ago";
        }
        return "Offline";
    }

    // BLOCK 3: Append OSS image thumbnail parameters.
    public static String buildThumbnailUrl(String imageUrl, int size) {
        // A null or empty URL, or a non-positive size, is returned unchanged, so null stays null.
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        // Uses "&" when the URL already has a query, so the parameter joins the existing query.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + size;
    }

    // BLOCK 4: Validate mobile number format.
    private boolean isValidPhone(String phone) {
        // matches() needs the whole string: 11 digits, starting with 1 and then 3-9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // BLOCK 5: Append invite code query to invite URL.
    private static String appendInviteCode(String baseUrl, String inviteCode) {
        // Unlike buildThumbnailUrl, a null or empty base URL returns "" rather than itself.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    // BLOCK 6: Compute updated like count after toggle action.
    public int computeLikeCountAfterToggle(int likeCount, boolean isLike) {
        if (isLike) {
            return likeCount + 1;
        }
        return Math.max(0, likeCount - 1);
    }

    // BLOCK 7: Build relative post time text for display.
    private String getPostTimeText(long postTime) {
        Calendar today = Calendar.getInstance();
        Calendar postD = Calendar.getInstance();
        postD.setTimeInMillis(postTime);
        // A different calendar year always gives the full date, so 31 Dec seen on 1 Jan shows as
        // yyyy-MM-dd, not "yesterday".
        if (today.get(Calendar.YEAR) != postD.get(Calendar.YEAR)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return formatter.format(postD.getTime());
        }
        int day1 = today.get(Calendar.DAY_OF_YEAR);
        int day2 = postD.get(Calendar.DAY_OF_YEAR);
        // The day-of-year difference is only compared within one year, which the check above
        // ensures. Any other difference, including a future post, falls through to MM-dd.
        if (day1 - day2 == 0) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return formatter.format(postD.getTime());
        }
        if (day1 - day2 == 1) {
            return "yesterday";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return formatter.format(postD.getTime());
    }

    // BLOCK 8: Build body info text in cm/kg format.
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                // This class separates with " / ", where the other classes use " | ".
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    // BLOCK 9: Check whether VIP membership is expired.
    protected boolean isMemberExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    // BLOCK 10: Format message timestamp with relative labels.
    private static String formatMessageTime(long timeStamp) {
        long diff = System.currentTimeMillis() - timeStamp;
        // Under one minute, including future timestamps, reads "just now". 90 min gives "1 h ago",
        // and from 24 h on the full date is shown.
        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeStamp));
    }

    // BLOCK 11: Format nickname with max length truncation.
    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of 0 or less turns truncation off. A truncated result is three characters
        // longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    // BLOCK 12: Append imageView2 image resize parameter.
    public String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + width;
    }

    // BLOCK 13: Format price from cents to display text.
    public static String formatPriceText(long priceCents) {
        // Rounds to two decimals and drops only an exact ".00": 1500 gives "15" and 1550 gives
        // "15.50".
        String yuan = String.format(Locale.US, "%.2f", priceCents / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    // BLOCK 14: Decide whether message time divider should be shown.
    public boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // Three minutes here, against five in DiaryManager.needShowMessageTime.
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L;
    }

    // BLOCK 15: Detect system conversation by conversation id.
    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // The "sys_" prefix match is case-sensitive.
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }

    // BLOCK 16: Calculate VIP remain days from expire timestamp.
    private static int getVipRemainDays(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long left = vipExpireTime - now;
        if (left <= 0) {
            return 0;
        }
        // Ceiling division counts any part day as a whole day: 1 ms left gives 1, and 25 h gives
        // 2.
        return (int) ((left + (24 * 60 * 60 * 1000L - 1)) / (24 * 60 * 60 * 1000L));
    }

    // BLOCK 17: Calculate package price by discount percent.
    private static int getVipPackagePrice(int originPrice, int discountPercent) {
        // The discount is clamped to 0..100 and integer division then truncates: 999 at 85 gives
        // 84915 / 100 = 849.
        int discount = Math.max(0, Math.min(100, discountPercent));
        return originPrice * discount / 100;
    }

    // BLOCK 18: Validate recording duration range in milliseconds.
    private boolean checkRecordDuration(long durationMillis) {
        // Both ends are inclusive, giving 1 to 30 seconds.
        return durationMillis >= 1000 && durationMillis <= 30000;
    }

    // BLOCK 19: Check whether wallet balance is enough for paid action.
    private boolean isBalanceEnough(long balance, int coinCost, int quantity) {
        // Widened to long before multiplying, so the product of two ints cannot overflow int.
        long total = (long) coinCost * quantity;
        return balance >= total;
    }

    // BLOCK 20: Decide whether list should try loading more pages.
    protected boolean canLoadMore(int loadedCount, int total) {
        // A non-positive total gives false. Otherwise the result is true only while loadedCount
        // is below total.
        if (total <= 0) {
            return false;
        }
        return loadedCount < total;
    }
}
