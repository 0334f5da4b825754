/*
 * Formats and checks values for profile, chat and gift views: monthly averages, last-active and
 * conversation time text, profile completion scores, age from a birthday, gift totals, like counts
 * after a toggle, price text and paging checks. The class has no fields, so its methods are
 * independent and can be called in any order. The time-based methods read the current clock and
 * the default time zone, and date patterns follow the default locale.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleParser {

    public String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // The cast to float before dividing keeps the fraction, so 7 over 2 gives "3.5". Months of
        // 0 or less return "0" before any division.
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    public String formatLastActiveTime(long timestamp) {
        // Whole minutes since the timestamp. Under 3 reads as online, under 60 as minutes, under
        // 1440 as whole hours, and anything later as offline.
        long diffMinutes = (System.currentTimeMillis() - timestamp) / 60000;
        if (diffMinutes < 3) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 1440) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    // 判断是否为系统会话
    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Null or empty IDs count as ordinary conversations. The prefix match is case-sensitive,
        // so "SYS_1" does not match.
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }

    /**
     * Each part appears only if it is positive, and ", " appears only between two parts.
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) info.append(height).append("cm");
        if (weight > 0) {
            if (info.length() > 0) info.append(", ");
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    protected int calculateProfileCompletion(String nickname, String avatar, String signature, int photoCount) {
        int completion = 0;
        // The nickname counts if it is non-empty, while the avatar and signature must be non-blank
        // after trimming, so a nickname made of spaces still earns 30.
        if (nickname != null && !nickname.isEmpty()) completion += 30;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 20;
        if (signature != null && !signature.trim().isEmpty()) completion += 20;
        // Each photo adds 5, up to six photos, so the highest total is 100. Avatar and signature
        // with two photos give 50. A negative photo count lowers the score.
        completion += Math.min(photoCount, 6) * 5;
        return Math.min(completion, 100);
    }

    private static String formatConversationTime(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60 * 1000) {
            return "just now";
        } else if (delta < 60 * 60 * 1000) {
            return delta / (1000 * 60) + " min ago";
        } else if (delta < 24 * 60 * 60 * 1000) {
            return delta / (1000 * 60 * 60) + " h ago";
        } else {
            // Past one day the full date is shown. Earlier times use whole minutes or whole hours.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    // 格式化聊天时间标签
    private String getChatTimeLabel(long timestamp) {
        long gap = System.currentTimeMillis() - timestamp;
        if (gap < 60 * 1000) {
            return "just now";
        } else if (gap < 60 * 60 * 1000) {
            return gap / (1000 * 60) + " min ago";
        } else if (gap < 24 * 60 * 60 * 1000) {
            return gap / (1000 * 60 * 60) + " h ago";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    private static boolean checkMobileNumber(String phone) {
        // The whole string must be 11 digits starting with 1, followed by 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // 计算礼物的总金币数
    public long calculateGiftTotal(int giftPrice, int quantity) {
        // Negative prices count as 0 and counts below 1 count as 1. The long cast keeps large
        // products such as 100000 × 50000 from wrapping.
        int price = Math.max(giftPrice, 0);
        int qty = Math.max(quantity, 1);
        return (long) price * qty;
    }

    /**
     * Liking adds one. Unliking subtracts one but stops at 0, so the count cannot go negative.
     */
    private int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // "..." is added after the cut, so the result can be three characters longer than
        // maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    // 计算礼物所需金币总额
    public static long getGiftCoinCost(int perPrice, int count) {
        // Widening to long before multiplying keeps the product exact, and 0 or fewer items count
        // as one.
        long price = Math.max(perPrice, 0);
        long qty = Math.max(count, 1);
        return price * qty;
    }

    private static String formatPriceText(long priceCents) {
        // Formats cents as a decimal and drops a ".00" ending: 2000 gives "20", while 1990 stays
        // "19.90".
        String formatted = String.format(Locale.US, "%.2f", priceCents / 100.0);
        return formatted.endsWith(".00") ? formatted.substring(0, formatted.length() - 3) : formatted;
    }

    protected String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming. Text longer than 12 characters is cut to 12 and
        // "..." is added.
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 12) {
            return cleaned.substring(0, 12) + "...";
        }
        return cleaned;
    }

    private static String formatVipExpireDate(long expireTimestamp) {
        // A non-positive expiry yields empty text instead of a date.
        if (expireTimestamp <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTimestamp));
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    protected boolean isValidVerifyCode(String code) {
        // Needs exactly six characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Starts from the year difference: for someone born in June of year Y and checked in May
        // of year Y + 24, this gives 24, and the check below lowers it to 23.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is subtracted when today's month and day have not yet reached the birth
        // month and day. Future dates clamp to 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static int calculateGridColumns(int imageCount) {
        // 0 or 1 image gives one column, 2 or 4 give two, and any other count gives three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    // 本页结果数达到页大小时认为还有更多数据
    private boolean hasMoreData(int resultCount, int pageSize) {
        // A page size of 0 or less gives false. With 40 items and a size of 20, the second page
        // still returns true, so a third, empty load is what ends paging.
        if (pageSize <= 0) return false;
        return resultCount >= pageSize;
    }

}
