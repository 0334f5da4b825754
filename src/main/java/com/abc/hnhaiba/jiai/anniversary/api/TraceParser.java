/*
 * Stateless helpers for unread and praise badges, profile completeness, input checks, VIP and
 * membership timing, pricing and short display strings. There are no fields and no method calls
 * another. Time-related methods read the system clock, and dates print in the default locale and
 * time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceParser {
    private static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Zero or negative gives an empty string so no badge shows; over 99 shows "99+".
        return count > 99 ? "99+" : String.valueOf(count);
    }

    private String getPraiseText(int count) {
        if (count <= 0) {
            return "";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // 1500 gives "1.5k"; from 10,000 the unit is ten thousand, so 25000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    public int getInfoCompleteness(String avatar, String nickname, String signature, int tagCount) {
        int score = 0;
        // The avatar counts 30 if non-empty; nickname and signature count 20 each only if they
        // hold non-whitespace.
        if (null != avatar && !avatar.isEmpty()) {
            score += 30;
        }
        if (null != nickname && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (null != signature && !signature.trim().isEmpty()) {
            score += 20;
        }
        // Five per tag, at most six, so the highest total here is 100.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    public boolean isValidNickname(String nickname) {
        if (null == nickname) {
            return false;
        }
        String safe = nickname.trim();
        // Accepts 2 to 16 ASCII letters, digits or underscores after trimming.
        return safe.length() >= 2 && safe.length() <= 16 && safe.matches("[A-Za-z0-9_]+");
    }

    public int getVipRemainDays(long vipEndTime) {
        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // With 86,400,000 ms per day, rounding up means any part of a day left counts as a whole
        // day.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    public int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative offset and page size are clamped to zero before adding.
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division to one decimal: 7 over 2 gives "3.5".
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    protected boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // Five greetings block further sending; below that, 30 seconds must pass since the last
        // one.
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    protected int parseGiftCount(String giftCountText) {
        if (null == giftCountText || giftCountText.trim().isEmpty()) {
            // Blank or non-numeric text defaults to one gift; parsed values, including 0 or
            // negatives, are returned unchanged.
            return 1;
        }
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String formatMessageTime(long timestamp) {
        // A future timestamp gives a negative difference and so "just now"; minutes and hours
        // below are truncated.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // Formats the instant in the default time zone.
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        // 3725 s gives "1:02:05"; under an hour the hour is omitted, so 65 s gives "01:05".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    protected boolean checkSmsCode(String code) {
        if (code == null) {
            return false;
        }
        // Requires exactly four characters, each accepted by Character.isDigit.
        if (code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private long getGiftCoinCost(int giftCount, int unitCoin) {
        int safeCount = Math.max(giftCount, 0);
        // The count is floored at 0 and the unit price at 1, and the product is taken in long.
        int safeUnitCoin = Math.max(unitCoin, 1);
        return (long) safeCount * safeUnitCoin;
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out: (170, 60) gives "170cm, 60kg", (0, 60) gives "60kg",
        // and (0, 0) gives "".
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private String getPrivateChatId(String userA, String userB) {
        if (null == userA || null == userB) {
            return "";
        }
        // Lexicographic order gives the same id whichever user comes first, joined with "-".
        if (userA.compareTo(userB) < 0) {
            return userA + "-" + userB;
        }
        return userB + "-" + userA;
    }

    public static boolean isMemberExpired(long expireTime) {
        if (expireTime <= 0) {
            // Zero or negative, meaning no expiry time, counts as expired.
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    private String buildUserTagText(String[] tags) {
        if (null == tags || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the limit.
            if (null == tag || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            // At most four tags are joined, separated by " | ".
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    protected int calculateVipLeftDays(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        if (leftTime <= 0) {
            return 0;
        }
        // Rounds up to whole days, so one millisecond left gives 1.
        return (int) ((leftTime + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public String formatPriceText(long fen) {
        // 1999 gives "19.99", 2000 gives "20" and 1950 keeps "19.50".
        String price = String.format(Locale.US, "%.2f", fen / 100.0);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

}
