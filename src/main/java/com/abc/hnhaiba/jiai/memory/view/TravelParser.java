/*
 * Validates and formats moment posts, nicknames, phone numbers, times, distances, money and image
 * URLs for display, and computes paging offsets and gift affordability. The class has no fields
 * and no method calls another, so each can be used on its own. Time-based methods read the current
 * clock and the default locale and time zone, so their output depends on when and where they run.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelParser {

    public static String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // Uses "&" when the URL already carries a query and "?" otherwise, before appending
        // "inviteCode=" and the code.
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "inviteCode=" + inviteCode;
    }

    private boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            // Blank text is allowed only with at least one image. When text is present, the image
            // count is ignored and the trimmed text may be up to 140 characters.
            return imageCount > 0;
        }
        return safeContent.length() <= 140;
    }

    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs clamp to 0, so offset 20 with size -5 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static String buildThumbnailUrl(String originUrl, int targetWidth) {
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) {
            // A null or empty URL, or a non-positive width, returns the input unchanged, including
            // null.
            return originUrl;
        }
        String separator = originUrl.contains("?") ? "&" : "?";
        // "/a.jpg" with width 200 becomes "/a.jpg?imageView2/2/w/200".
        return originUrl + separator + "imageView2/2/w/" + targetWidth;
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        // The whole trimmed name must match, so an inner space or a non-ASCII letter fails. Its
        // length must be 2 to 20 after trimming.
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private int getInfoCompleteness(String nickname, String sex, String birthday, int photoCount) {
        int result = 0;
        if (nickname != null && !nickname.isEmpty()) result += 30;
        if (sex != null && !sex.trim().isEmpty()) result += 20;
        if (birthday != null && !birthday.trim().isEmpty()) result += 20;
        result += Math.min(photoCount, 6) * 5;
        // Nickname adds 30, sex 20, birthday 20 and each photo 5, up to six photos; only the
        // nickname is not trimmed.
        return Math.min(result, 100);
    }

    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // "13812345678" becomes "138****5678"; null and strings shorter than 7 come back
        // unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fullFormat.format(target.getTime());
        }
        // Since the years match here, the DAY_OF_YEAR difference counts calendar days in the
        // default time zone, not 24-hour spans: 23:50 the day before, viewed at 00:10, is
        // "yesterday".
        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(target.getTime());
        } else if (dayOffset == 1) {
            return "yesterday";
        } else {
            // Two or more days back in the same year show month and day only.
            SimpleDateFormat mdFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return mdFormat.format(target.getTime());
        }
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength means no limit. "abcdef" with 4 gives "abcd...", so the result
        // can be three characters longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // The cast truncates, so 850.7 gives "850m"; 1234 gives "1.2km".
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    protected String appendImageResizeParam(String baseUrl, int targetWidth) {
        if (baseUrl == null || baseUrl.isEmpty() || targetWidth <= 0) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        // Uses a different parameter form from buildThumbnailUrl: width 200 appends
        // "x-oss-process=image/resize,w_200".
        return baseUrl + separator + "x-oss-process=image/resize,w_" + targetWidth;
    }

    private String formatMessageTime(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            // 90 minutes gives "1 h ago"; from 24 hours on, the date is shown instead.
            return diff / (60 * 1000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }

    private String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // 1500 gives "1.5k" and 25000 gives "2.5w"; zero and negatives show "0".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        long nowTime = System.currentTimeMillis();
        // A message can be recalled up to and including two minutes after it was sent. A
        // non-positive time never can, and a timestamp ahead of the clock gives a negative gap and
        // passes.
        return nowTime - messageTime <= 2 * 60 * 1000;
    }

    public static int getNextPageOffset(int total, int pageSize) {
        // Same arithmetic as calculateNextOffset: negatives clamp to 0 before adding.
        return Math.max(total, 0) + Math.max(pageSize, 0);
    }

    private String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            // Two decimals are kept unless both are zero: 1500 cents gives "15" and 1550 gives
            // "15.50".
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    private static boolean canAffordGift(long coinBalance, int giftPrice, int giftCount) {
        // Widening to long before multiplying keeps price times count from overflowing int.
        long totalPrice = (long) giftPrice * giftCount;
        return coinBalance >= totalPrice;
    }

    private static boolean checkRecordDuration(long durationMs) {
        // Accepts 2 to 60 seconds inclusive, while isVoiceDurationValid below accepts from 1
        // second.
        return durationMs >= 2 * 1000 && durationMs <= 60 * 1000;
    }

    private boolean isVoiceDurationValid(long duration) {
        return duration >= 1000 && duration <= 60 * 1000;
    }

    public int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1;
        }
        // Two and four images use two columns; three, or five and more, use three.
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

}
