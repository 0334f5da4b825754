/*
 * More stateless display and validation helpers for membership, age, tags, counts, conversation
 * keys, nicknames, posts and zodiac signs. Each method takes plain values and returns text, a
 * number or a flag, with no fields and no calls between methods. The time-based methods read the
 * system clock and the default locale and time zone. Several mirror helpers in TraceManager and
 * TraceParser with other limits or defaults, such as five tags joined by " | " and parse fallbacks
 * of 1, so callers must pick the variant whose output they expect.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 业务逻辑检验与格式化工具
 */
public class TraceReporter{

    /**
     * 获得用户会员到期时间文案，格式化
     *
     * @param endTime 到期时间戳
     * @return 到期文案，未设置时为空
     */
    private String getMemberExpireText(long endTime) {
        // A non-positive end time means no membership is set, so no text is shown.
        if (endTime <= 0) {
            return "";
        }
        // Formatted in the default locale and time zone.
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(endTime));
    }


    /**
     * 计算当前距离VIP会员到期剩余的天数，不足一天按一天计算
     *
     * @param endTime 到期时间戳
     * @return 剩余天数，已过期为0
     */
    protected int getVipRemainDays(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Ceiling to whole days: 1 ms left is 1 day, 86400001 ms left is 2 days.
        return (int) ((diff + 86400000 - 1) / 86400000);
    }


    /**
     * 根据出生时间戳以及当前系统时间，计算实时年龄
     *
     * @param birthTime 出生时间戳
     * @return 年龄，不小于0
     */
    protected int calculateAge(long birthTime) {
        // A non-positive birth time is treated as unset and gives age 0.
        if (birthTime <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTime);

        // Example: born in month 6 on day 15 and checked on month 6 day 14 of a year 24 later
        // gives 24 - 1 = 23; Calendar.MONTH is zero-based on both sides, so comparing them
        // directly stays consistent.
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Takes off one year while this year's month and day have not reached the birth month and day.
        // The final max keeps the age at 0 or more.
        if (today.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }


    /**
     * 计算用户个人页面profile标签的展示Str
     *
     * @param tagList 标签List
     * @return 标签展示Str
     */
    private static String joinProfileTags(String[] tagList) {
        if (tagList == null || tagList.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tagList) {
            // Null and blank tags are skipped and up to five trimmed tags are joined with " | ",
            // so {"a", " ", "b"} gives "a | b".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }


    /**
     * 缩略评论数的展示
     *
     * @param commentCount 评论数原值
     * @return 格式后展示
     */
    protected String formatCommentCount(int commentCount) {
        // Zero or negative shows nothing here, while the TraceParser and TravelController versions
        // show "0".
        if (commentCount <= 0) return ""; // 0不显示
        if (commentCount < 1000) return String.valueOf(commentCount); // 1-999直接显示
        if (commentCount < 10000) {
            // 1000-9999显示1.2k
            float num = commentCount / 1000f;
            return String.format(Locale.US, "%.1fk", num);
        } else {
            // 1万+显示1.2w
            float num = commentCount / 10000f;
            // For example 25000 gives 2.5f and prints "2.5w".
            return String.format(Locale.US, "%.1fw", num);
        }
    }


    /**
     * 根据双方用户id生成会话key
     *
     * @param userId      一方用户id
     * @param otherUserId 另一方用户id
     * @return 会话key，任一方为空时返回空串
     */
    protected String buildConversationKey(String userId, String otherUserId) {
        if (userId == null || otherUserId == null) {
            return "";
        }
        // 按字典序拼接，保证双方得到同一个key
        if (userId.compareTo(otherUserId) < 0) {
            return userId + ":" + otherUserId;
        }
        return otherUserId + ":" + userId;
    }


    /**
     * 上下文会话列表卡片上自动折叠用户昵称
     *
     * @param nickName 原昵称
     * @param maxLen   最大长度
     * @return 展示后的昵称
     */
    public String limitNicknameLength(String nickName, int maxLen) {
        if (nickName == null) {
            return "";
        }
        // A maxLen of 0 or less keeps the name whole; otherwise the first maxLen characters plus
        // "...".
        if (maxLen > 0 && nickName.length() > maxLen) {
            return nickName.substring(0, maxLen) + "...";
        }
        return nickName;
    }


    /**
     * 格式化距离展示：小于1000米显示米，否则显示公里；负值不显示
     *
     * @param distanceKm 距离
     */
    private static String getDistanceText(double distanceKm) {
        if (distanceKm < 0) {
            return "";
        }
        // Below 1000 the value is truncated to an integer with "m"; 2500 gives "2.5km".
        if (distanceKm < 1000) {
            return (int) distanceKm + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceKm / 1000);
    }


    /**
     * 解析整数，为空或无法解析时返回1
     *
     * @param input 原始输入
     */
    private static int parseSafeInt(String input) {
        if (input != null && !input.trim().isEmpty()) {
            try {
                return Integer.parseInt(input.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        // The fallback is 1, not 0 as in TraceParser.parseGiftCount, for null, blank, non-numeric
        // or out-of-range text.
        return 1;
    }


    /**
     * 根据亲密值计算亲密等级（0-5）
     *
     * @param closeness 亲密值
     * @return 亲密等级
     */
    protected int resolveClosenessLevel(int closeness) {
        // The level is how many thresholds the value reaches: 300 passes 10, 50 and 225 but not
        // 520, giving 3; below 10 gives 0 and 1314 or more gives 5.
        int[] thresholds = {10, 50, 225, 520, 1314};
        int level = 0;
        // The loop stops at the first threshold not reached, which relies on the array staying in
        // ascending order.
        for (int idx = 0; idx < thresholds.length && closeness >= thresholds[idx]; idx++) {
            level++;
        }
        return level;
    }


    /**
     * 解析礼物数量，为空或无法解析时返回1
     *
     * @param giftCountStr 用户输入的礼物数量原始
     */
    private int parseGiftCount(String giftCountStr) {
        // Trimmed before parsing, so " 3 " gives 3.
        if (giftCountStr != null && !giftCountStr.trim().isEmpty()) {
            try {
                return Integer.parseInt(giftCountStr.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return 1;
    }


    /**
     * 图聊动态帖子发布工作，展示检验
     *
     * @param content   发布的帖子文案
     * @param imageSize 数量
     */
    public boolean checkPostContent(String content, int imageSize) {
        // Null counts as empty text; a post without text is valid only with at least one image.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageSize > 0;
        }
        // Trimmed text over 200 characters is rejected even with images attached; 1 to 200
        // characters pass whatever the image count.
        if (trimmed.length() > 200) {
            return false;
        }
        return true;
    }

    /**
     * 解析性别缩写为展示文案
     */
    private String getGenderText(String sex) {
        // Case-insensitive, and a null sex gives "Unknown" because equalsIgnoreCase is called on
        // the literal.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * 点赞/取消点赞后的点赞数，取消后不低于0
     *
     * @param currentCount 当前点赞数
     * @param isLiked      是否为点赞操作
     */
    protected int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        } else {
            // Unliking never drops the count below 0.
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * 校验昵称是否合法（1-16字符，字母、数字、下划线）
     *
     * @param nickName 昵称
     */
    public boolean checkNicknameLegal(String nickName) {
        if (nickName == null) {
            return false;
        }

        // Trimming comes first, so leading or trailing spaces are ignored, but inner spaces fail
        // the character check.
        String trimmedNick = nickName.trim();
        // 长度检查
        if (trimmedNick.length() < 1 || trimmedNick.length() > 16) {
            return false;
        }
        // 字符检查：只允许字母（大小写）、数字、下划线
        if (!trimmedNick.matches("[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }


    /**
     * 格式化用户身体特征信息
     *
     * @param height 身高
     * @param weight 体重
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // Parts are joined with " / " here, giving "175cm / 60kg", while
            // TraceParser.buildBodyInfo uses ", ".
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }


    /**
     * 根据出生月日计算星座
     *
     * @param month 出生月份
     * @param day   出生日期
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        // For each month, endDay is the first day of the sign at index month; earlier days keep
        // the sign at index month - 1.
        int[] endDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Worked example: month 1 day 15 is before 20, so idx 0 is Capricorn; month 3 day 21 is
        // not before 21, so idx 3 is Aries; month 12 day 25 gives idx 12, wrapped by % 12 to
        // Capricorn. The day itself is not range-checked.
        int idx = (day < endDay[month - 1]) ? (month - 1) : month;
        return signs[idx % 12];
    }


    /**
     * 校验通话录音时长是否合法（2s-60s）
     */
    private boolean isVoiceDurationValid(long durationMs) {
        // Inclusive window of 2000 to 60000 ms, a higher lower bound than either TraceParser
        // duration check.
        return durationMs >= 2000 && durationMs <= 60000;
    }


    /**
     * 格式化展示消息卡片上的最新一条在聊消息
     *
     * @param message 最新一条消息内容
     */
    public static String getLastMessageDigest(String message) {
        if (message == null) return "";
        // Newlines become spaces and text longer than 19 characters is cut to 19 plus "...", two
        // more than TraceManager's 17.
        String compact = message.replace("\n", " ").trim();
        return (compact.length() > 19) ? (compact.substring(0, 19) + "...") : compact;
    }


    /**
     * 本次拉取数量达到分页大小时认为还有更多数据
     *
     * @param fetchedCount 本次拉取数量
     * @param pageSize     分页大小
     */
    public static boolean hasMoreData(int fetchedCount, int pageSize) {
        // Only a full page means more may follow; a non-positive pageSize always gives false.
        return pageSize > 0 && fetchedCount >= pageSize;
    }

}
