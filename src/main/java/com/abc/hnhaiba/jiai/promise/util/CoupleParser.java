/*
 * Stateless helpers that turn raw profile, chat, VIP and gift values into display text or yes/no
 * checks. Each method reads only its arguments, plus the current clock or the default calendar,
 * locale and time zone for time-based ones, so they share no state and can be called in any order.
 * Several pairs give the same result with a different separator or date pattern, such as " | "
 * versus " / " for tags and "MM/dd" versus "MM-dd" for older times. Counts shorten to "k" for
 * thousands and "w" for ten thousands.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleParser {
    /**
     * Returns 1, not 0, for null, blank or unparsable input. Integer.parseInt also rejects values
     * outside the int range, so those give 1 too. Whitespace is trimmed first, so " 42 " gives 42.
     */
    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }
    /**
     * Rounds the time left up to whole days, because adding one day minus 1 ms before the integer
     * division makes any partial day count. So 1 ms left gives 1, exactly 24 h gives 1, and 24 h
     * plus 1 ms gives 2. A target at or before now gives 0.
     */
    public int calculateVipLeftDays(long targetTime) {
        long leftTime = targetTime - System.currentTimeMillis();
        if (leftTime <= 0) {
            return 0;
        }
        return (int) ((leftTime + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }
    /**
     * Joins at most five trimmed tags with " | ". Null and blank entries are skipped and don't
     * count toward the five, so {" a ", null, "", "b"} gives "a | b". A null or empty array gives
     * "".
     */
    public static String joinProfileTags(String[] tags) {

        if (tags == null || tags.length == 0) {

            return "";

        }

        StringBuilder builder = new StringBuilder();

        int count = 0;

        for (String tag : tags) {

            if (tag == null || tag.trim().isEmpty()) {

                continue;

            }

            // The separator goes in only before the second and later kept tags, so the result
            // never starts or ends with one.
            if (count > 0) {

                builder.append(" | ");

            }

            builder.append(tag.trim());

            count++;

            if (count >= 5) {

                break;

            }

        }

        return builder.toString();

    }

    /**
     * True only when expiry is still ahead and at most three days away; the product 259,200,000 ms
     * fits in an int.
     */
    private boolean needShowVipDialog(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        return leftTime > 0 && leftTime <= 3 * 24 * 60 * 60 * 1000;
    }

    /**
     * The price is in hundredths: 1999 gives "19.99" and 2000 gives "20". 2050 gives "20.50",
     * because only a ".00" ending is stripped. Locale.US keeps the dot as decimal separator.
     */
    private String formatPriceText(long price) {
        String text = String.format(Locale.US, "%.2f", price / 100D);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }
    /**
     * Keeps the first three and last four characters with four asterisks between, whatever the
     * length. "13812345678" gives "138****5678", and the 7-character "1234567" gives
     * "123****4567", showing every character. Null or shorter input comes back unchanged.
     */
    protected String formatDisplayPhone(String serverPhone) {
        if (serverPhone == null || serverPhone.length() < 7) {
            return serverPhone;
        }

        int len = serverPhone.length();

        // Đoạn 1: Lấy trực tiếp 3 ký tự đầu tiên của điện thoại
        String prefix = serverPhone.substring(0, 3);

        // Đoạn 2: Đếm từ cuối, lấy 4 chữ số cuối cùng
        String suffix = serverPhone.substring(len - 4, len);

        // Đoạn 3: Ghép nối lại bằng toán tử cộng chuỗi cổ điển: (Đoạn 1 + trung tuyến + Đoạn 2)
        return prefix + "****" + suffix;
    }

    /**
     * String.matches needs the whole input to match: 11 digits, starting with 1 and then a digit
     * from 3 to 9. Spaces or a leading '+' fail.
     */
    public boolean checkMobileNumber(String phoneNumber) {
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }
    /**
     * 1 to 999 is shown as is, 1000 to 9999 as thousands with one decimal (1500 gives "1.5k"), and
     * larger values as ten thousands (23456 gives "2.3w"). Rounding can carry up: 9999 gives
     * "10.0k". Zero or negative gives "".
     */
    private static String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000F);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000F);
    }
    /**
     * Picks a pattern by calendar distance in the default time zone. A different year gives the
     * full date and the same day gives the time only. One day earlier gives "yesterday", and
     * anything else gives month-day. Since DAY_OF_YEAR is only compared within one year, a later
     * time in the same year yields a negative difference and falls to "MM-dd".
     */
    private static String getPostTimeText(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(target.getTime());
    }
    /**
     * Same masking as formatDisplayPhone: first three and last four characters around "****", and
     * input shorter than 7 or null comes back unchanged.
     */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }

        String pre = phone.substring(0, 3);
        String suf = phone.substring(phone.length() - 4);

        return pre + "****" + suf;
    }

    /**
     * Non-positive expiry gives ""; otherwise the date is formatted in the default locale and time
     * zone.
     */
    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    /**
     * Appends the resize parameter with "&" if the URL already has a query, else "?". So
     * "a.jpg?x=1" with 200 gives "a.jpg?x=1&imageView2/2/w/200". A null or empty URL, or a
     * non-positive edge, returns the input unchanged.
     */
    public static String buildThumbnailUrl(String originUrl, int shortEdge) {
        if (originUrl == null || originUrl.isEmpty() || shortEdge <= 0) {
            return originUrl;
        }
        String split = originUrl.contains("?") ? "&" : "?";
        return originUrl
                + split
                + "imageView2/2/w/"
                + shortEdge;
    }
    /**
     * Same thresholds and output as formatFansCount.
     */
    private static String getPraiseText(int count) {
        if(count <=0)
            return "";
        else if(count <1000)
            return String.valueOf(count);
        else if(count <10000)
            return String.format(Locale.US,"%.1fk",count/1000F);
        else
            return String.format(Locale.US,"%.1fw",count/10000F);
    }

    /**
     * Elapsed time under a minute gives "just now". Under an hour gives whole minutes rounded
     * down, so 150,000 ms gives "2 min ago". Under a day gives whole hours, and anything older the
     * absolute "MM/dd HH:mm". A message time in the future gives a negative difference and so
     * "just now".
     */
    protected String getChatTimeLabel(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60_000) {
            return "just now";
        } else if (diff < 60 * 60_000) {
            return (diff / 60_000) + " min ago";
        } else if (diff < 24 * 60 * 60_000) {
            return (diff / (60 * 60_000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }
    /**
     * Same steps as getChatTimeLabel, except the date beyond one day uses "MM-dd HH:mm".
     */
    private static String formatConversationTime(long updateTime) {
        long diff = System.currentTimeMillis() - updateTime;
        if (diff < 60_000) {
            return "just now";
        } else if (diff < 60 * 60_000) {
            return (diff / 60_000) + " min ago";
        } else if (diff < 24 * 60 * 60_000) {
            return (diff / (60 * 60_000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(updateTime));
        }
    }
    /**
     * The literal's equalsIgnoreCase accepts null, so null and any value other than "m"/"M" or
     * "f"/"F" give "Unknown".
     */
    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    private String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";    // male
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";    // female
        }
        return "Unknown";
    }
    /**
     * Same filtering and five-tag cap as joinProfileTags, but joined with " / ".
     */
    protected String buildUserTagText(String[] tags) {

        if (tags == null || tags.length == 0) {

            return "";

        }

        StringBuilder builder = new StringBuilder();

        int count = 0;

        for (String tag : tags) {

            if (tag == null || tag.trim().isEmpty()) {

                continue;

            }

            if (count > 0) {

                builder.append(" / ");

            }

            builder.append(tag.trim());

            count++;

            if (count >= 5) {

                break;

            }

        }

        return builder.toString();

    }

    /**
     * Non-positive counts give no badge, and counts above 99 are capped at "99+".
     */
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Widens the price to long before multiplying so large totals don't overflow int; for example,
     * 100,000 × 50,000 = 5,000,000,000.
     */
    private boolean canAffordGift(long coin, int giftPrice, int giftNum) {
        return coin >= (long) giftPrice * giftNum;
    }
}
