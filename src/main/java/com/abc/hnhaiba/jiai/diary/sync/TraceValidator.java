/*
 * Formats chat, call and membership values for display and checks a few input limits: masked phone
 * numbers, call lengths, relative message times, monthly averages, message-type labels, shortened
 * nicknames and digests, VIP expiry windows and resized image URLs. Each method works only on its
 * arguments and, where time matters, the current clock and default locale and time zone. There are
 * no fields and no method calls another.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceValidator {
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and last four characters, so "12345678901" becomes "123****8901".
        // Null or strings under 7 characters come back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String formatCallDuration(int duration) {
        int safeDuration = Math.max(duration, 0);
        int hour = safeDuration / 3600;
        // 3725 seconds gives 1 hour, 2 minutes and 5 seconds, printed "1:02:05". Under an hour
        // only minutes and seconds show, so 125 gives "02:05".
        int minute = safeDuration % 3600 / 60;
        int second = safeDuration % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A timestamp in the future gives a negative difference and shows "just now". The day
        // limit of 86,400,000 still fits in int. Anything older than a day is shown as a date in
        // the default time zone.
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        } else {
            SimpleDateFormat date = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return date.format(new Date(timestamp));
        }
    }

    public String getAveragePerMonth(int totalCount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so 10 over 3 months prints "3.3". A non-positive
        // month count returns "0" instead of dividing.
        return String.format(Locale.US, "%.1f", (float) totalCount / monthCount);
    }

    public static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected String getMessageTypeLabel(int messageType) {
        // Codes 1 to 5 map to bracketed labels, and any other code gives an empty label.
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

    public static String formatConversationTime(long timestamp) {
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
        SimpleDateFormat date = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return date.format(new Date(timestamp));
    }

    public String calculateMonthlyAverage(int totalCount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) totalCount / monthCount);
    }

    public static String getMemberExpireText(long expireTime) {
        // Zero or negative means no expiry is set and yields empty text.
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns off shortening, and "abcdef" with 4 becomes "abcd...".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    protected String getLastMessageDigest(String messageDigest) {
        if (messageDigest == null) {
            return "";
        }
        // Line breaks become spaces before trimming so the digest stays on one line, then it is
        // cut to 30 characters plus "...".
        String cleanText = messageDigest.replace("\n", " ").trim();
        if (cleanText.length() > 30) {
            return cleanText.substring(0, 30) + "...";
        }
        return cleanText;
    }

    private boolean needShowVipDialog(long vipExpireTime) {
        long remainTime = vipExpireTime - System.currentTimeMillis();
        // 604800000 ms is seven days, so this is true only while the VIP still runs and ends
        // within a week.
        return remainTime > 0 && remainTime <= 604800000L;
    }

    private boolean shouldShowRenewTip(long vipEndTime) {
        long remaining = vipEndTime - System.currentTimeMillis();
        // Only the last 24 hours before the end qualify, and an end time already past gives false.
        return remaining > 0 && remaining <= 24L * 60 * 60 * 1000;
    }

    protected boolean hasMoreData(int currentSize, int totalSize) {
        // An unknown or zero total means nothing more is loaded.
        if (totalSize <= 0) {
            return false;
        }
        return currentSize < totalSize;
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        // Minutes are floored, so 130 minutes gives "Active 2 h ago", and a day or more reads
        // "Offline".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diffMinutes < 5) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    protected String formatVipExpireDate(long expireDate) {
        if (expireDate <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireDate));
    }

    public String appendImageResizeParam(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        String splitText = imageUrl.contains("?") ? "&" : "?";
        // Appends a resize width parameter, using "&" if the URL already has a query.
        return imageUrl + splitText + "x-oss-process=image/resize,w_" + size;
    }

    protected String formatCentToYuan(long amountCent) {
        String yuan = String.format(Locale.US, "%.2f", amountCent / 100.0);
        // Locale.US fixes the dot that the ".00" check relies on, and 1505 cents gives "15.05".
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    public static boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 1000 and 30000 ms pass, while 999 fails.
        return durationMs >= 1000 && durationMs <= 30000;
    }
}
