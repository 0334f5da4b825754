/*
 * Derives display text and validity checks from profile, post and message data: masked phones,
 * star signs, ages, VIP days left and expiry text, hashtag lists, previews, tag lines, nickname
 * and phone rules, relative times and grid columns. The class keeps no state, and its methods do
 * not call one another. Time-based results read the system clock and the default time zone on each
 * call.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceParser {
    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // "12345678901" becomes "123****8901". Null and strings shorter than 7 characters are
        // returned as is.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 根据出生月日推算星座
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces",
                "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        int boundaryDay = boundaryDays[index];
        // Month 1, day 10 is below boundary 20, so it keeps index 0, Capricorn. Day 20 moves it to
        // Aquarius.
        int nameIndex = day < boundaryDay ? index : month;
        return names[nameIndex % 12];
    }

    private static boolean isMomentContentValid(String content, int mediaCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            // Blank content is valid only with at least one media item. Otherwise the trimmed text
            // may be up to 200 characters.
            return mediaCount > 0;
        }
        return value.length() <= 200;
    }

    private boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // The whole string must be 11 digits: a 1, then a digit from 3 to 9, then nine more.
        return phone.matches("1[3-9]\\d{9}");
    }

    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        // The year difference is reduced by one if today's month and day have not reached the
        // birth month and day. It is floored at 0, so a future birthday gives 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static int getVipRemainDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;

        if (diff <= 0) {
            return 0;
        }

        // Adding one day minus a millisecond rounds up to whole days. 1 ms left gives 1, exactly
        // one day gives 1, and one day plus 1 ms gives 2.
        return (int) ((diff + 86_399_999L) / (24 * 60 * 60 * 1000));
    }

    private String formatVipExpireDate(long expireAt) {
        if (expireAt <= 0) return "";
        SimpleDateFormat sdf =
                new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // Gives a slash-separated date in the default time zone. Zero or negative input gives an
        // empty string.
        return "Valid until " + sdf.format(new Date(expireAt));
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Each "#" followed by ASCII letters, digits or underscores yields one tag without the
        // "#". Tags keep their order and duplicates, so "hi #fun #a_b!" gives fun and a_b.
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);

        while (m.find()) {
            tags.add(m.group(1));
        }

        return tags.toArray(new String[0]);
    }

    protected String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (1000 * 60);

        // Future times count as online. A day or more gives "Offline".
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    private static int getNextPageOffset(int offset, int pageSize) {
        // A negative offset or page size counts as 0.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    protected String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        // Past a day, the label shows month/day and time in the default time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces",
                "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        int boundaryDay = boundaryDays[index];
        int nameIndex = day < boundaryDay ? index : month;
        return names[nameIndex % 12];
    }

    private String trimMessagePreview(String msg) {
        if (msg == null) return "";

        // Only line feeds become spaces. Text over 22 characters keeps its first 22 plus "...", so
        // a preview is at most 25 characters.
        String value = msg.replace("\n", " ").trim();
        if (value.length() > 22) {
            return value.substring(0, 22) + "...";
        }
        return value;
    }

    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        int show = 0;

        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            if (show > 0) {
                sb.append(", ");
            }

            sb.append(tag.trim());
            show++;

            // At most five trimmed tags are joined, separated by ", ".
            if (show >= 5) {
                break;
            }
        }

        return sb.toString();
    }

    public static boolean isValidNickname(String name) {
        if (name == null) {
            return false;
        }

        String value = name.trim();
        // The trimmed name needs 1 to 20 ASCII letters, digits or underscores.
        if (value.length() < 1 || value.length() > 20) {
            return false;
        }

        return value.matches("[A-Za-z0-9_]+");
    }

    protected String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        // Beyond a day, only the full date is shown.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    private static boolean isVipExpired(long vipExpireTime) {
        // A non-positive time counts as expired, as does any time strictly before now.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two or four images get two columns. Three, five or more get three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
