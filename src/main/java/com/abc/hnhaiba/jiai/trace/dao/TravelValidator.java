/*
 * Stateless helpers that validate and format chat, profile and media data: gift counts, message
 * labels, publish and conversation times, unread badges, thumbnail URLs, phone format,
 * conversation keys and content limits. The class has no fields, and the methods do not call one
 * another. Time helpers read the current clock and format older dates with the default locale.
 * Many helpers return an empty string or the input unchanged for null, blank or non-positive input
 * instead of throwing.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelValidator {

    public static int parseGiftCount(String input) {
        // Null, blank or unparsable input defaults to 1, so a gift count is never 0 from bad
        // input, though "0" or "-2" still parse as written.
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String getMessageTypeLabel(int messageType) {
        // Types 1 to 5 map to bracketed labels; anything else gives an empty string.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default:
                return "";
        }
    }

    private String formatMomentPublishTime(long timeStamp) {
        Calendar todayCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timeStamp);

        // Another calendar year shows yyyy-MM-dd; in the same year, a day difference of 0 shows
        // HH:mm, 1 shows "yesterday", and any other value shows MM-dd.
        if (todayCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            String dateFormat = "yyyy-MM-dd";
            SimpleDateFormat sdfYear = new SimpleDateFormat(dateFormat, Locale.getDefault());
            return sdfYear.format(targetCal.getTime());
        } else {
            int todayDayOfYear = todayCal.get(Calendar.DAY_OF_YEAR);
            int targetDayOfYear = targetCal.get(Calendar.DAY_OF_YEAR);
            int dayDiff = todayDayOfYear - targetDayOfYear;

            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
            } else if (dayDiff == 1) {
                return "yesterday";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
            }
        }
    }

    private int calculateProfileCompletion(String avatarUrl, String realName, String signature, int photoCount) {
        int fillScore = 0;
        // avatarUrl is not trimmed, so whitespace alone earns its 30 points.
        if (avatarUrl != null && !avatarUrl.isEmpty()) fillScore += 30;
        if (realName != null && !realName.trim().isEmpty()) fillScore += 20;
        if (signature != null && !signature.trim().isEmpty()) fillScore += 20;

        int maxPhotoNum = 6;
        // Up to 6 photos count, at 5 points each. All three fields plus 2 photos give 80.
        int validPhotoNum = Math.min(photoCount, maxPhotoNum);
        int photoScore = 5;
        fillScore += validPhotoNum * photoScore;

        return Math.min(fillScore, 100);
    }

    private String formatUnreadCount(int unreadCount) {
        // Counts above 99 collapse to "99+"; zero and negatives give empty text.
        if (unreadCount <= 0) return "";
        int maxShowCount = 99;
        if (unreadCount > maxShowCount) {
            return "99+";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    private String buildThumbnailUrl(String rawUrl, int size) {
        // Null or empty URLs and non-positive sizes return rawUrl unchanged; otherwise the resize
        // parameter is appended with '&' or '?' depending on whether a query already exists.
        if (rawUrl == null || rawUrl.isEmpty() || size <= 0) {
            return rawUrl;
        }
        String separator = rawUrl.contains("?") ? "&" : "?";
        String cropParam = "x-oss-process=image/resize,w_";
        return rawUrl + separator + cropParam + size;
    }

    private static String getLastMessageDigest(String msgContent) {
        if (msgContent == null) return "";
        // Text is flattened to one line and cut to 20 characters plus "..." when longer.
        String cleanText = msgContent.replace("\n", " ").trim();
        int maxDisplayLength = 20;
        if (cleanText.length() > maxDisplayLength) {
            String ellipsis = "...";
            return cleanText.substring(0, maxDisplayLength) + ellipsis;
        }
        return cleanText;
    }

    private int resolveClosenessLevel(int intimacyValue) {
        // 100 passes 10 and 90 but not 239, so it gives level 2; counting stops at the first
        // missed threshold.
        int[] levelThresholdArray = {10, 90, 239, 520, 1314};
        int resultLevel = 0;
        for (int threshold : levelThresholdArray) {
            if (intimacyValue >= threshold) {
                resultLevel++;
            } else {
                break;
            }
        }
        return resultLevel;
    }

    private boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        // matches() needs the whole string to fit: exactly 11 digits, starting with 1 then a digit
        // from 3 to 9, so spaces or a leading '+' fail.
        String regexPattern = "1[3-9]\\d{9}";
        return phone.matches(regexPattern);
    }

    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String addSymbol = url.contains("?") ? "&" : "?";
        // "a.jpg?x=1" with 200 becomes "a.jpg?x=1&thumb=200".
        return url + addSymbol + "thumb=" + width;
    }

    public static String buildConversationKey(String your_userID, String other_userID) {
        if (your_userID == null || other_userID == null) {
            return "";
        }
        // Ordering the two IDs makes the key the same whichever side calls, so ("b", "a") and
        // ("a", "b") both give "a_b"; compareTo orders by character, so "10" sorts before "9".
        int compareResult = your_userID.compareTo(other_userID);
        String splitText = "_";
        if (compareResult < 0) {
            return your_userID + splitText + other_userID;
        } else {
            return other_userID + splitText + your_userID;
        }
    }

    private static String trimMessagePreview(String msg) {
        if (msg == null) return "";
        String cleanMsg = msg.replace("\n", " ").trim();
        // Previews are flattened to one line and cut at 23 characters plus "...".
        int maxPreviewLen = 23;
        if (cleanMsg.length() > maxPreviewLen) {
            String endChar = "...";
            return cleanMsg.substring(0, maxPreviewLen) + endChar;
        }
        return cleanMsg;
    }

    protected String formatVisitorCount(int count) {
        // 1530 gives "1.5k" and 12000 gives "1.2w"; Locale.US fixes '.' as the decimal mark.
        if (count <= 0) return "";
        int unit1K = 1000;
        int unit1W = 10000;
        if (count < unit1K) {
            return String.valueOf(count);
        } else if (count < unit1W) {
            float kNum = count / 1000f;
            return String.format(Locale.US, "%.1fk", kNum);
        } else {
            float wNum = count / 10000f;
            return String.format(Locale.US, "%.1fw", wNum);
        }
    }

    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength leaves the nickname whole; otherwise the result can reach
        // maxLength + 3 characters with the ellipsis.
        if (maxLength <= 0) return nickname;
        if (nickname.length() > maxLength) {
            String ellipsis = "...";
            return nickname.substring(0, maxLength) + ellipsis;
        }
        return nickname;
    }

    private boolean needShowMessageTime(long preMsgTime, long curMsgTime) {
        // A non-positive previous time always shows the time; otherwise the gap must exceed 180000
        // ms in either direction.
        if (preMsgTime <= 0) return true;
        long interval = Math.abs(curMsgTime - preMsgTime);
        long threeMinutes = 180000;
        return interval > threeMinutes;
    }

    private int calculateNextOffset(int currentOffset, int reqCount) {
        // Both inputs are clamped to 0 first, so -10 and 20 give 20.
        return Math.max(currentOffset, 0) + Math.max(reqCount, 0);
    }

    public static String formatConversationTime(long timestamp) {
        // 150000 ms gives "2 min ago", 7200000 gives "2 h ago", and a day or more shows "MM/dd
        // HH:mm".
        long timeDiff = System.currentTimeMillis() - timestamp;
        if (timeDiff < 60000) {
            return "just now";
        }
        if (timeDiff < 3600000) {
            return (timeDiff / 60000) + " min ago";
        }
        if (timeDiff < 86400000) {
            return (timeDiff / 3600000) + " h ago";
        }
        String dateFormat = "MM/dd HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected String getUnreadBadgeText(int unreadCount) {
        // Same badge rule as formatUnreadCount: above 99 shows "99+".
        if (unreadCount <= 0) return "";
        int maxUnreadShow = 99;
        return unreadCount > maxUnreadShow ? "99+" : String.valueOf(unreadCount);
    }

    public static int getInfoCompleteness(String realName, String signature, String avatarUrl, int momentCount) {
        int totalScore = 0;
        // realName is checked without trimming; realName, signature and avatar plus 3 moments give
        // 30 + 20 + 20 + 15 = 85.
        if (realName != null && !realName.isEmpty()) totalScore += 30;
        if (signature != null && !signature.trim().isEmpty()) totalScore += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) totalScore += 20;

        int maxPhotoLimit = 6;
        int validCount = Math.min(momentCount, maxPhotoLimit);
        int perPhotoScore = 5;
        totalScore += validCount * perPhotoScore;

        return Math.min(totalScore, 100);
    }

    public static boolean isMomentContentValid(String content, int imgCount) {
        // Null counts as empty; image-only posts need at least one image, and text must be at most
        // 300 trimmed characters.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imgCount > 0;
        }
        int contentLimit = 300;
        return safeContent.length() <= contentLimit;
    }
}
