/*
 * Parses and formats user content, times, charges and profile values: hashtags, relative time
 * labels, VIP day counts, call and gift charges, thumbnail and share URLs, phone masking and tag
 * joining. Each method works only from its arguments, the system clock and the default locale and
 * time zone. There are no fields, so calls share nothing and need no order. Null, blank or
 * out-of-range input generally yields 0, false, an empty string or the input itself.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryParser {
    public static boolean checkSmsCode(String code) {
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

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each tag keeps only what follows '#' up to the first char outside letters, digits and
        // underscore. "#a_b1! hi #x" gives ["a_b1", "x"]; a lone "#" yields nothing, and
        // duplicates are kept.
        Matcher m = Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int calculateVipLeftDays(long vipEndTime) {
        long diffTime = vipEndTime - System.currentTimeMillis();
        if (diffTime <= 0) {
            return 0;
        }
        // The count rounds up to whole days: 1 ms left gives 1, exactly 24 hours gives 1, and 24
        // hours plus 1 ms gives 2.
        return (int) ((diffTime + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    // 判断是不是会员过期
    public static boolean isMemberExpired(long endTime) {
        // A non-positive endTime counts as expired; an endTime equal to now does not.
        if (endTime <= 0) {
            return true;
        }
        return endTime < System.currentTimeMillis();
    }

    public String formatConversationTime(long timeStamp) {
        long curr = System.currentTimeMillis();
        long interval = curr - timeStamp;
        // Anything under a minute reads "just now", including future timestamps, whose interval is
        // negative. Anything older than a day switches to a full date in the default time zone.
        if (interval < 60 * 1000) {
            return "just now";
        }
        if (interval < 60 * 60 * 1000) {
            return interval / (60 * 1000) + " min ago";
        }
        if (interval < 24 * 60 * 60 * 1000) {
            return interval / (60 * 60 * 1000) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeStamp));
    }

    private static int parseSafeInt(String value) {
        // Null, blank or unparsable text returns 0, so a real 0 cannot be told apart from bad
        // input.
        if (value == null) {
            return 0;
        }
        String trimmed = value.trim();
        if (trimmed.isEmpty()) {
            return 0;
        }

        try {
            return Integer.parseInt(trimmed);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public long getMinuteCharge(int callDuration, int minuteCharge) {
        if (callDuration <= 0 || minuteCharge <= 0) {
            return 0;
        }
        // The + 59 rounding runs in int before the cast, so 61 seconds bills 2 minutes.
        long newMinute = (long) ((callDuration + 59) / 60);
        return newMinute * minuteCharge;
    }

    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public String limitNicknameLength(String nickName, int limit) {
        if (nickName == null) {
            return "";
        }
        if (limit <= 0 || nickName.length() <= limit) {
            return nickName;
        }
        return nickName.substring(0, limit) + "...";
    }

    protected String getConstellation(int month, int day) {
        // 检查月份范围
        if (month >= 1 && month <= 12) {
            // dayArr holds the first day of the sign that starts in each month. January 19 stays
            // at index 0, Capricorn; January 20 moves to index 1, Aquarius; December 22 gives 12,
            // which % 12 wraps to 0.
            int[] dayArr = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
            String[] starArr = {
                    "Capricorn",    // 12月22 - 1月19
                    "Aquarius",    // 1月20 - 2月18
                    "Pisces",   // 2月19 - 3月20
                    "Aries",    // 3月21 - 4月19
                    "Taurus",   // 4月20 - 5月20
                    "Gemini",  // 5月21 - 6月21
                    "Cancer",    // 6月22 - 7月22
                    "Leo",     // 7月23 - 8月22
                    "Virgo",   // 8月23 - 9月22
                    "Libra",  // 9月23 - 10月23
                    "Scorpio",   // 10月24 - 11月22
                    "Sagittarius", // 11月23 - 12月21
            };
            // 判断是否在上个月末星座还是其他
            int dayIndex = day >= dayArr[month - 1] ? month : (month - 1);
            return starArr[dayIndex % 12]; // 确保索引不超过数组长度
        }

        return "";
    }


    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped without counting, and the rest are trimmed. At most
        // three are joined, so {" a ", null, "b", "c", "d"} gives "a, b, c".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (3 <= count) {
                break;
            }
        }
        return builder.toString();
    }

    public static long calculateCallCost(int callDuration, int minuteCharge) {
        if (callDuration <= 0 || minuteCharge <= 0) {
            return 0;
        }
        long newMinute = (long) ((callDuration + 59) / 60);
        return newMinute * minuteCharge;
    }

    private long calculateGiftTotal(int goldValue, int sendCountVal) {
        // A negative unit price is charged as 0 and a count below 1 as one gift, so (10, 0) costs
        // 10.
        int unitCost = Math.max(goldValue, 0);
        int count = Math.max(sendCountVal, 1);
        return (long) unitCost * count;
    }

    protected String buildThumbnailUrl(String originUrl, int size) {
        if (originUrl == null || originUrl.isEmpty() || size <= 0) {
            // Null, an empty URL or a non-positive size returns the input unchanged, null
            // included.
            return originUrl;
        }
        // An existing '?' means a query is already present, so the parameter is added with '&'.
        String symbol = originUrl.contains("?") ? "&" : "?";
        return originUrl + symbol + "imageView2/2/w/" + size;
    }


    public String formatUnreadCount(int num) {
        if (num <= 0) {
            return "";
        }
        if (num > 99) {
            return "99+";
        }
        return String.valueOf(num);
    }

    private String getChatTimeLabel(long time) {
        long timeSpace = System.currentTimeMillis() - time;
        String label = "";
        if (timeSpace < 60 * 1000) {
            label = "just now";
        } else if (timeSpace < 60 * 60 * 1000) {
            label = timeSpace / (60 * 1000) + " min ago";
        } else if (timeSpace < 24 * 60 * 60 * 1000) {
            label = timeSpace / (60 * 60 * 1000) + " h ago";

        } else {
            // Anything older than a day shows month, day and time without a year, unlike
            // formatConversationTime.
            label = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(time));
        }

        return label;
    }

    /**
     * 分享地址
     */
    protected String buildShareLink(String basePath, String shareCode) {
        if (basePath == null || basePath.isEmpty()) {
            return "";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            // shareCode is appended as is, with no URL encoding.
            return basePath;
        }
        String query = "from=";
        //如果包含参数了 your?id=xxx  就是&
        String symbol = basePath.contains("?") ? "&" : "?";
        return basePath + symbol + query + shareCode;

    }

    // 脱敏
    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // The first 3 and last 4 chars are kept, with exactly four asterisks between them, so
        // "abcdefghijk" gives "abc****hijk". Input shorter than 7 chars, or null, comes back
        // unchanged.
        String start = phone.substring(0, 3);
        String end = phone.substring(phone.length() - 4);
        return start + "****" + end;
    }

    protected boolean canAffordGift(long goldCount, int goldNeed, int giftCount) {
        // The long cast comes before the multiplication, so goldNeed * giftCount cannot overflow
        // int.
        return goldCount >= (long) goldNeed * giftCount;
    }

    public boolean hasMoreData(int currSize, int needMoreSize) {
        return needMoreSize > 0 && currSize >= needMoreSize;
    }
}
