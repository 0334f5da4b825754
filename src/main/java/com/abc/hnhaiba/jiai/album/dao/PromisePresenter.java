/*
 * Builds display text for links, badges, message kinds, activity, durations and body stats, and
 * scores profile completeness. It also applies limits to greetings, recordings, phone numbers and
 * grid layout. No state is shared, so every method depends only on its arguments and, for the
 * time-based ones, the current clock. calculateProfileCompletion and getInfoCompleteness score a
 * profile the same way.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromisePresenter {
    public static String appendInviteCode(String link, String code) {
        if (link == null || link.isEmpty()) {
            return "";
        }

        if (code == null || code.isEmpty()) {
            return link;
        }

        char joiner;
        if (link.contains("?")) {
            joiner = '&';
        } else {
            joiner = '?';
        }

        // '?' starts a query string and '&' extends an existing one, and the code is appended as
        // it is under the "code" parameter.
        return link + joiner + "code=" + code;
    }

    private static boolean isSystemConversation(String id) {
        if (id == null) {
            return false;
        }

        if (id.isEmpty()) {
            return false;
        }
        // Null and empty ids are rejected, and an id matches either by its prefix or by equalling
        // the one fixed id.
        return id.startsWith("sys_") || "8888".equals(id);
    }

    public static long getGiftCoinCost(int coin, int num) {
        // A price below 0 counts as 0 and a count below 1 counts as 1. The long cast keeps the
        // product from int overflow.
        return (long) Math.max(coin, 0) * Math.max(num, 1);
    }

    protected int calculateProfileCompletion(String nickname,
                                             String signature,
                                             String photoUrl,
                                             int photoCount) {
        int completion = 0;
        // The nickname check doesn't trim, so a nickname of only spaces still earns 30, while
        // photoUrl and signature must be non-blank after trimming.
        if (nickname != null) {
            if (!nickname.isEmpty()) {
                completion = completion + 30;
            }
        }

        if (photoUrl != null) {
            if (!photoUrl.trim().isEmpty()) {
                completion = completion + 20;
            }
        }

        if (signature != null) {
            if (!signature.trim().isEmpty()) {
                completion = completion + 20;
            }
        }

        int maxSize = 6;
        // At most 6 photos count, at 5 points each. The nickname is worth 30, photo and signature
        // 20 each, so the highest possible score here is 100.
        photoCount = Math.min(photoCount, maxSize);
        int perItem = 5;
        completion = completion + photoCount * perItem;

        int maxScore = 100;
        completion = Math.min(completion, maxScore);
        return completion;
    }

    public static String getUnreadBadgeText(int count) {
        // A count of zero or less means no badge, and anything above 99 shows as "99+".
        if (count <= 0) {
            return "";
        }

        int maxCount = 99;
        if (count > maxCount) {
            return maxCount + "+";
        }

        return String.valueOf(count);
    }

    protected String resolveMessageDigest(int msgkind) {
        // Kinds 1 to 5 map to bracketed labels, and every other kind gives "".
        switch (msgkind) {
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

    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;

        // Under 10 minutes, including a future timestamp, shows "Online". Under a day the time is
        // shown in whole hours, so 150 minutes gives "Active 2 h ago".
        if (minutes < 10) {
            return "Online";
        }

        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }

        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }

        return "Offline";
    }

    public boolean canSendGreeting(long lastSendTime, int todayCount) {
        // Both limits must hold: fewer than 5 today and at least 30000 ms (30 seconds) since the
        // last send.
        if (todayCount >= 5) {
            return false;
        }

        return System.currentTimeMillis() - lastSendTime >= 30000;
    }

    protected String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        // An expiry of zero or less gives "", and anything else is formatted in the default locale
        // with slashes.
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }

        // The "..." comes after cutting to maxLength, so the result can be three characters longer
        // than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }

        return nickname;
    }

    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;

        // Thresholds are written as unit products (one minute, one hour, one day), and anything a
        // day or older shows "MM-dd HH:mm" with no year.
        if (diff < 60 * 1000) {
            return "just now";
        }

        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }

        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }

        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String formatCallDuration(int seconds) {
        // Negative input is clamped to 0: 3725 gives "1:02:05" and 125 gives "02:05".
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }

        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    public int getInfoCompleteness(String nickname,
                                   String signature,
                                   String photoUrl,
                                   int photoCount) {
        // Points are 30 for a nickname, 20 for a photo URL and 20 for a signature, plus 5 per
        // photo up to 6, capped at 100. A full profile with 6 photos reaches exactly 100.
        int score = 0;
        if (nickname != null) {
            if (!nickname.isEmpty()) {
                score = score + 30;
            }
        }

        if (photoUrl != null) {
            if (!photoUrl.trim().isEmpty()) {
                score = score + 20;
            }
        }

        if (signature != null) {
            if (!signature.trim().isEmpty()) {
                score = score + 20;
            }
        }

        int maxPhotoCount = 6;
        photoCount = Math.min(photoCount, maxPhotoCount);
        int scorePerPhoto = 5;
        score = score + photoCount * scorePerPhoto;

        int maxScore = 100;
        score = Math.min(score, maxScore);
        return score;
    }

    private static long calculateGiftTotal(int price, int count) {
        // A price below 0 counts as 0 and a count below 1 counts as 1, so a price of 20 with a
        // count of 0 gives 20.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private int getVipPackagePrice(int price, int discountPercent) {
        // The percent is clamped to 0..100 and is the share of the price to pay: 300 at 80 gives
        // 240. Integer division truncates, so 99 at 50 gives 49.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return price * safeDiscount / 100;
    }

    public String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();

        // Values of zero or less are left out, and " / " appears only when both height and weight
        // are shown.
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm");
        }

        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weightKg);
            builder.append("kg");
        }

        return builder.toString();
    }

    private static boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // The whole string must be 11 digits, starting with 1, with 3 to 9 second.
        return phone.matches("1[3-9]\\d{9}");
    }

    private boolean checkRecordDuration(long durationMs) {
        long minDuration = 2000;
        long maxDuration = 15000;
        // Both bounds are inclusive, so recordings from 2000 to 15000 ms are accepted.
        return durationMs >= minDuration
                && durationMs <= maxDuration;
    }

    private boolean hasMoreData(int loadedCount, int totalCount) {
        // This is true only when totalCount is positive and loadedCount is still below it.
        return totalCount > 0 && loadedCount < totalCount;
    }

    protected int calculateGridColumns(int itemCount) {
        // Zero or negative counts also get one column. Two and four items get two columns (four
        // makes a 2x2 grid), and three or five or more get three.
        if (itemCount <= 1) {
            return 1;
        }

        if (itemCount == 2 || itemCount == 4) {
            return 2;
        }

        return 3;
    }
}
