/*
 * Builds profile and chat display text, such as tag lists, body info, message digests and times,
 * age and intimacy level. It also validates phone numbers, verification codes, post content and
 * recording length. The class has no fields, and no method calls another. Time-based results read
 * System.currentTimeMillis or Calendar.getInstance, so they follow the device clock and default
 * time zone. Number formatting uses Locale.US.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelReporter {

    private String getAveragePerMonth(int totalCount, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps one decimal, so 7 over 2 gives "3.5". Zero or negative months
        // return "0".
        return String.format(Locale.US, "%.1f", totalCount / (float) months);
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // Only a positive maxLength truncates, and the added "..." makes the result three
        // characters longer than the limit.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and not counted. Kept tags are trimmed and joined with
        // ", ", and the loop stops after five. For example, {" a ", null, "b"} gives "a, b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    private static boolean isMemberExpired(long expireTime) {
        if (expireTime <= 0) {
            return true;
        }
        // A non-positive expiry counts as expired. Otherwise the membership is expired only once
        // the expiry is strictly in the past.
        return expireTime < System.currentTimeMillis();
    }

    private int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs are treated as 0.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        // Newlines become spaces, and the trimmed text is cut at 13 characters plus "...".
        String compact = lastMessage.replace("\n", " ").trim();
        if (compact.length() > 13) {
            return compact.substring(0, 13) + "...";
        }
        return compact;
    }

    public boolean canRecallMessage(long createTime) {
        if (createTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The recall window here is three minutes, inclusive.
        return now - createTime <= 3 * 60 * 1000L;
    }

    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do. So 170 and 60
        // give "170cm, 60kg", 0 and 60 give "60kg", and both 0 give "".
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

    private static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0–100, and integer division drops any fraction.
        int discount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * discount / 100;
    }

    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Same skipping rules as buildUserTagText, but joined with " / " and capped at three tags.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Times older than a day use local "MM/dd HH:mm", with no year. Future times read "just
        // now".
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public boolean isValidPhone(String phone) {
        // matches needs the whole string to fit. That is 11 characters: a "1", then a digit from 3
        // to 9, then nine digits. Spaces or a leading "+" fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isMomentContentValid(String text, int imageCount) {
        String value = text == null ? "" : text.trim();
        // Empty text needs at least one image. Any non-empty trimmed text must be at most 140
        // characters.
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 140;
    }

    protected int getIntimacyLevel(int intimacyValue) {
        // The level is the number of thresholds reached, in order. For example, 100 reaches 10 and
        // 72 but not 227, giving 2. Values of 1314 or more give 5, and anything below 10,
        // including negatives, gives 0.
        int[] thresholds = new int[]{10, 72, 227, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyValue < threshold) {
                break;
            }
            level++;
        }
        return level;
    }

    public String getMessageTypeLabel(int messageType) {
        // Codes 1 to 5 map to labels, and all others give "".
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

    protected boolean isValidVerifyCode(String code) {
        // Requires exactly four characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // Shows a time for the first message, or when more than three minutes separate two
        // messages in either order.
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000L;
    }

    protected int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        // Both calendars use the default time zone, so the compared year, month and day are local
        // values.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtract a year until the birth month and day are reached. A future birthday is clamped to
        // 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private int getImageGridSpan(int imageCount) {
        // One image or fewer gives 1 column, exactly 2 or 4 give 2, and every other count gives 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public boolean checkRecordDuration(long durationMs) {
        // Accepts recordings from 1 to 60 seconds, inclusive, measured in milliseconds.
        return durationMs >= 1000 && durationMs <= 60 * 1000L;
    }
}
