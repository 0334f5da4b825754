/*
 * Display and rule helpers for moments, chat messages, calls, gifts, profile fields and counters.
 * No fields are shared and no method calls another, so calls can come in any order. Publish-time
 * text, remaining VIP days, the recall window and membership expiry read the clock each call;
 * needShowMessageTime takes both times as arguments.
 */
package com.abc.hnhaiba.jiai.footprint.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AnniversaryPresenter {
    private static String formatCommentCount(int count) {
        if (count <= 0) {
            // Unlike the like and fan counters, zero or less shows "0" instead of empty text.
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    private long calculateCallCost(int duration, int perPrice) {
        if (duration <= 0 || perPrice <= 0) {
            return 0L;
        }
        // A started minute is billed in full, so 61 s costs two minutes.
        long minute = (duration + 59) / 60;
        return minute * perPrice;
    }
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }
    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        // Longer previews keep 21 characters plus "...".
        if (text.length() > 21) {
            return text.substring(0, 21) + "...";
        }
        return text;
    }
    private static String formatMomentPublishTime(long timestamp) {
        Calendar currentCalendar = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(timestamp);

        // Different calendar years always show the full date, so a post from 31 December seen on 1
        // January is not "yesterday".
        if (currentCalendar.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }

        // Within one year, the DAY_OF_YEAR gap picks the format: 0 shows the time, 1 shows
        // "yesterday", and any other gap shows month and day.
        int dayOffset = currentCalendar.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCalendar.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
    }
    public static String trimMessagePreview(String rawText) {
        if (rawText == null) {
            return "";
        }
        String text = rawText.replace("\n", " ").trim();
        // Longer previews keep 24 characters plus "...".
        return text.length() > 24 ? text.substring(0, 24) + "..." : text;
    }
    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        // find() walks the text left to right, and group 1 leaves out the "#".
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    private static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Partial days round up, so 1 ms left gives 1.
        return (int) ((diff + 24 * 3600 * 1000 - 1) / (24 * 3600 * 1000));
    }
    public boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // A moment with no text is valid only with at least one image. Trimmed text up to 200
            // characters is valid with any image count.
            return imageCount > 0;
        }
        return text.length() <= 200;
    }
    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Recall is allowed up to and including three minutes after sending. A send time of 0 or
        // less is never recallable.
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }
    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // Math.abs makes argument order irrelevant, and the gap must exceed ten minutes. A missing
        // previous time always shows the timestamp.
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
    public String formatCallDuration(int seconds) {
        int duration = Math.max(seconds, 0);
        int hour = duration / 3600;
        int min = (duration % 3600) / 60;
        int sec = duration % 60;
        // The hour part appears only once reached: 3,725 s gives "1:02:05".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }
    public static int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) {
            // Blank or unparsable input defaults to one gift. A parsed 0 or negative number is
            // returned as it is.
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
    protected boolean isMemberExpired(long expireTime) { return expireTime <= 0 || expireTime < System.currentTimeMillis(); }
    public static String formatLikeCount(int count) {
        if (count <= 0) {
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
    private int parseUserLevel(String value) {
        if (value == null || value.trim().isEmpty()) {
            // Blank or unparsable input gives level 0.
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    public String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Uses the same thresholds as formatLikeCount: 1,500 gives "1.5k".
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
}
