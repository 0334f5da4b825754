/*
 * Parses, formats and validates values for feeds and messaging: levels, hashtags, compact counts,
 * share and image URLs, call and gift costs, ages, relative times and phone numbers. The methods
 * are independent, keep no state and do not call one another. Those that depend on the present
 * read the clock when called. Null or empty input short-circuits to an empty string, 0, false or
 * the input itself, depending on the method.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryManager {
    public int parseUserLevel(String levelStr) {
        // 获取用户等级，返回int类型
        if (levelStr == null || levelStr.trim().isEmpty()) {
            // Null, blank or unparseable text, including numbers outside int range, gives level 0.
            return 0;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String[] extractTopicTags(String contentText) {
        if (contentText == null || contentText.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<String>();
        // A tag is "#" followed by one or more ASCII letters, digits or underscores, and it ends
        // at the first other character. "#run #go_2! #" yields ["run", "go_2"], and repeated tags
        // are kept in order of appearance.
        String regex = "#([A-Za-z0-9_]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(contentText);
        while (matcher.find()) {
            String tagName = matcher.group(1);
            tagList.add(tagName);
        }
        return tagList.toArray(new String[0]);
    }

    private String getMessageTypeLabel(int type) {
        // Codes 1 to 5 map to bracketed labels, and any other code gives an empty string.
        switch (type) {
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

    public static int getNextPageOffset(int currentPage, int pageSize) {
        int startPage = Math.max(currentPage, 0);
        int size = Math.max(pageSize, 0);
        // Multiplies both clamped values: (3, 20) gives 60, and negatives count as 0.
        return startPage * size;
    }

    public static String formatVisitorCount(int visitorCount) {
        // Zero and negative counts show nothing.
        if (visitorCount <= 0) {
            return "";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        } else {
            // From 10000 on, the unit is ten-thousands: 25000 gives "2.5w".
            return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
        }
    }

    public static String resolveVipBadge(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        } else if (level == 2) {
            return "SVIP";
        } else {
            // Levels above 2 carry their number, as in "SVIP4".
            return "SVIP" + level;
        }
    }

    protected String formatLikeCount(int count) {
        if (count <= 0) {
            // Zero and negative counts display as "0".
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            // 1万以上单位w
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    public static String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // Uses "&" when the URL already has a query, so "s?a=1" with "AB" gives "s?a=1&code=AB". A
        // missing invite code returns the URL unchanged, and a missing URL returns "".
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "code=" + inviteCode;
    }

    private static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // 通话不足一分钟按一分钟计费，向上取整
        long durationMinutes = (durationSeconds + 59) / 60;
        return durationMinutes * pricePerMinute;
    }

    protected String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        // The width goes after a "?" or "&", chosen by whether a "?" is already present: "a.png"
        // with 300 gives "a.png?imageView2/2/w/300".
        return url + separator + "imageView2/2/w/" + width;
    }

    protected String resolveMessageDigest(int msgType) {
        switch (msgType) {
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

    protected int calculateAge(long birthTimestamp) {
        // Age in whole years, using the default time zone. Non-positive timestamps give 0.
        if (birthTimestamp <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthTimestamp);
        int age = today.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // Month-and-day comparison. Future birth dates clamp to 0.
        int todayMonth = today.get(Calendar.MONTH);
        int birthMonth = birthCalendar.get(Calendar.MONTH);
        int todayDay = today.get(Calendar.DAY_OF_MONTH);
        int birthDay = birthCalendar.get(Calendar.DAY_OF_MONTH);
        // 如果今天的日期小于出生日期，实际年龄减1
        if (todayMonth < birthMonth || (todayMonth == birthMonth && todayDay < birthDay)) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Each part appears only when it is positive, and " / " appears only between two parts.
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    protected String formatMessageTime(long sendTime) {
        long now = System.currentTimeMillis();
        long diff = now - sendTime;
        // A send time in the future gives a negative difference and reads "just now". A send time
        // 7200000 ms ago reads "2 h ago".
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            // From one day on, shows month, day and time without the year, using the default
            // locale and time zone.
            SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return format.format(new Date(sendTime));
        }
    }

    public boolean isMessageRecallable(long sendTime) {
        long recallableTime = 2 * 60 * 1000;
        // Requires a positive send time and no more than 120000 ms elapsed. The bound is
        // inclusive.
        return sendTime > 0 && (System.currentTimeMillis() - sendTime <= recallableTime);
    }

    private static boolean isValidVerifyCode(String inputCode) {
        if (inputCode == null) {
            return false;
        }
        // Exactly six characters are required, each accepted by Character.isDigit.
        int correctLength = 6;
        if (inputCode.length() != correctLength) {
            return false;
        }
        for (int i = 0; i < inputCode.length(); i++) {
            char character = inputCode.charAt(i);
            if (!Character.isDigit(character)) {
                return false;
            }
        }
        return true;
    }

    public String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // 1234 gives "1.2k". The formatter rounds, so 9960 gives "10.0k".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    private String formatDisplayPhone(String realPhone) {
        if (realPhone == null || realPhone.length() < 7) {
            return realPhone;
        }
        // Keeps the first three and last four characters and puts exactly four asterisks between
        // them, whatever the length: "13812345678" gives "138****5678".
        String headThree = realPhone.substring(0, 3);
        String tailFour = realPhone.substring(realPhone.length() - 4);
        return headThree + "****" + tailFour;
    }

    private static boolean checkMobileNumber(String phone) {
        if (phone == null) {
            return false;
        }
        // 1[3-9]开头，共11位数字
        String regex = "1[3-9]\\d{9}";
        // String.matches applies the pattern to the whole string, so surrounding spaces or a
        // leading country code make it fail.
        return phone.matches(regex);
    }

    public static boolean canAffordGift(long balanceCoins, int giftUnitPrice, int buyCount) {
        // The price is widened to long before the multiply, so the cost cannot wrap for int
        // inputs. Neither factor is clamped.
        long cost = (long) giftUnitPrice * buyCount;
        return balanceCoins >= cost;
    }

}
