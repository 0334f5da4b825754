/*
 * Stateless presentation helpers that turn timestamps, counts, tags and text into labels and make
 * small display choices such as time dividers, image grid columns and whether more data can load.
 * There are no fields and no method calls another, so call order never matters. Results depend
 * only on the arguments, except where the current clock, default locale or default time zone is
 * read. Invalid numbers are generally clamped to zero or mapped to empty strings instead of
 * throwing.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TracePresenter {

    /**
     * 按页码和每页数量计算偏移量
     */
    private static int getNextPageOffset(int offset, int limit) {
        // Negative offset and limit count as zero, so the next page starts at offset plus limit.
        int safeOffset = Math.max(offset, 0);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }

    /**
     * 根据生日计算年龄
     */
    private int getAgeFromBirthday(long birthdayMillis) {
        // Zero or negative input gives 0; both Calendars use the default time zone.
        if (birthdayMillis <= 0L) {
            return 0;
        }
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // One year is taken off while today's month and day are still before the birthday's; a future
        // date gives 0.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 脱敏展示手机号中间四位
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // The first three and last four characters are kept around four asterisks; for a
        // seven-character input these cover the whole string.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 切换点赞状态并更新计数
     */
    public static int computeLikeCountAfterToggle(int currentCount, boolean praised) {
        // Liking adds one; unliking subtracts one but never drops below 0.
        return praised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 判断是否应展示时间分割
     */
    public boolean shouldShowTimeDivider(long previousTimestamp, long currentTimestamp) {
        if (previousTimestamp <= 0L) {
            return true;
        }
        // A first message, with a previous time of zero or less, always gets a divider; after that
        // only a gap over ten minutes in either direction does.
        return Math.abs(currentTimestamp - previousTimestamp) > 10 * 60 * 1000L;
    }

    /**
     * 格式化聊天时间标签
     */
    public static String getChatTimeLabel(long timestamp) {
        // A timestamp in the future gives a negative diff and falls into just now.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            // Whole units are truncated, so 150000 ms gives 2 min ago and 5400000 ms gives 1 h
            // ago.
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        // From one day old on, month, day and time are shown using the default locale and time
        // zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 解析礼物数量
     */
    private static int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed; text that is not a valid int, including values past
            // int range, falls back to 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 校验短信验证码格式
     */
    private static boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取性别文案
     */
    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 拼接用户标签文案，最多三个
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank tags take no slot; at most three trimmed tags are joined.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 校验昵称长度和字符
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // The trimmed text must be 1 to 12 ASCII letters, digits or underscores.
        return value.length() >= 1 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * 拼接身高体重
     */
    protected String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            // The separator goes in only when a height was written, so 170 and 0 give just 170cm,
            // and both zero give an empty string.
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * 判断动态内容是否满足发布要求
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        // A moment without text needs at least one image; any non-blank text up to 300 characters
        // passes whatever the image count.
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 300;
    }

    /**
     * 格式化评论数
     */
    protected String formatCommentCount(int count) {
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

    /**
     * 格式化播放时长
     */
    public static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        // 75 seconds gives 01:15 and 3725 gives 1:02:05; the hour field appears only from 3600
        // seconds on.
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 从文本中提取话题标签
     */
    public String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<String>();
        // Each # followed by ASCII letters, digits or underscores yields the part after the #, in
        // order of appearance with repeats kept: a #hi b #a_b gives hi and a_b.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 判断是否可以加载更多
     */
    private static boolean canLoadMore(int dataSize, int totalCount) {
        // A total of zero or less means there is nothing more to load, even when dataSize is 0.
        return totalCount > 0 && dataSize < totalCount;
    }

    /**
     * 根据图片数量计算九宫格列数
     */
    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // One image or fewer takes one column, two or four take two, and every other count takes
        // three.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 判断余额是否足够赠送礼物
     */
    public boolean canAffordGift(long guessCoin, int perCoinCost, int retryTimes) {
        // The cost is multiplied in long, so a large price times retry count cannot overflow int.
        return guessCoin >= (long) perCoinCost * retryTimes;
    }

    /**
     * 判断是否展示底部加载更多
     */
    protected boolean hasMoreData(int dataSize, int totalCount) {
        return totalCount > 0 && dataSize < totalCount;
    }
}
