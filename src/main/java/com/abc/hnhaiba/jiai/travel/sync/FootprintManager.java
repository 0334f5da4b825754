/*
 * Turns raw counts, timestamps, IDs and text into short display strings, and checks a few time and
 * content rules. There is no shared state: every method reads only its arguments, plus the system
 * clock or default calendar where time matters. Because of that, the recall, cooldown, VIP-day,
 * age and post-time results change with the current time and the default time zone. Message type
 * codes 1 to 5 map to bracketed labels through two methods that return the same text. Numeric
 * counts above 999 are shortened with k or w suffixes using a US locale, so the decimal mark is
 * always a dot.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintManager {

    /**
     * 生成未读消息角标文本
     * @param unreadCount 未读消息数
     * @return 角标文本（≤999显示原数字，>999显示"999+"，≤0显示空）
     */
    private static String formatUnreadCount(int unreadCount) {
        // 逻辑：无未读消息（≤0）显示空文本；未读数多（>999）显示"999+"；其他直接显示原数字
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            // Any count above 999 becomes the fixed text "999+", so 1000 gives "999+" while 999
            // gives "999".
            return "999+";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * 拼接用户标签文本
     * @param tags 标签数组
     * @return 拼接后的文本（最多4个非空标签，用逗号分隔）
     */
    protected String buildUserTagText(String[] tags) {
        // 边界处理：tags为null 或 空数组，返回空
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder tagBuilder = new StringBuilder();
        int validTagCount = 0; // 有效标签计数（非空）
        for (String tag : tags) {
            // Null and whitespace-only entries are skipped and do not count toward the limit, so
            // {"a", " ", null, "b"} gives "a, b".
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes before every kept tag except the first, so the result never
                // ends with a comma.
                if (validTagCount > 0) {
                    tagBuilder.append(", "); // 标签分隔符
                }
                tagBuilder.append(tag.trim());
                validTagCount++;
                // 最多显示4个标签，避免过长
                if (validTagCount >= 4) {
                    // The loop stops once four tags are kept, so later entries are never read.
                    break;
                }
            }
        }
        return tagBuilder.toString();
    }

    /**
     * 生成最后一条消息的预览文本
     *
     * @param textContent 消息内容
     * @return 预览文本（换行替换为空格，超过18个字符截断加"..."）
     */
    private static String getLastMessageDigest(String textContent) {
        if (textContent == null) {
            return "";
        }

        // 去除换行符，预览更整洁
        String cleanText = textContent.replace("\n", " ").trim();

        // 最多显示18个字符
        int maxLength = 18;
        // Only "\n" is replaced before trimming, and the limit is in Java chars. A 20-char text
        // yields its first 18 chars plus "...", 21 chars in all.
        if (cleanText.length() > maxLength) {
            return cleanText.substring(0, maxLength) + "...";
        }
        return cleanText;
    }

    /**
     * 根据消息类型生成摘要文本
     * @param messageType 消息类型（1=图片，2=语音，3=视频，4=礼物，5=通话）
     * @return 摘要文本，未知类型返回空
     */
    private String resolveMessageDigest(int messageType) {
        // Codes outside 1 to 5, including 0 and negatives, fall to the empty string.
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

    /**
     * 根据消息类型生成标签文本
     * @param messageType 消息类型（1=图片，2=语音，3=视频，4=礼物，5=通话）
     * @return 标签文本，未知类型返回空
     */
    protected String getMessageTypeLabel(int messageType) {
        // Returns the same label as resolveMessageDigest for each code.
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

    /**
     * 计算下一页偏移量（负数均按0计）
     */
    protected int calculateNextOffset(int offset, int limit) {
        // Each argument is clamped to 0 on its own: (-5, 20) gives 20 and (40, -1) gives 40.
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    /**
     * 格式化评论数
     * @param commentCount 评论数
     * @return 格式化文本（≤0显示"0"，<1000直接显示，≥1000转k，≥10000转w）
     */
    protected String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "0";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        // Values from 1000 to 9999 are divided by 1000 and shown with one decimal, so 1234 gives
        // "1.2k". From 10000 up they are divided by 10000, so 25000 gives "2.5w".
        if (commentCount < 10000) {
            float kCount = commentCount / 1000.0f;
            return String.format(Locale.US, "%.1fk", kCount);
        }
        float wCount = commentCount / 10000.0f;
        return String.format(Locale.US, "%.1fw", wCount);
    }

    /**
     * 判断消息是否可撤回（发送后5分钟内）
     * @param sendTime 消息发送时间戳（毫秒）
     * @return true=可撤回，false=不可撤回
     */
    protected boolean canRecallMessage(long sendTime) {
        // A zero or negative send time is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        long recallWindow = 5 * 60 * 1000L; // 5分钟
        // The five-minute window is inclusive: a message sent exactly 300000 ms ago still passes.
        return System.currentTimeMillis() - sendTime <= recallWindow;
    }

    /**
     * 计算会员剩余天数（不足一天按一天计）
     * @param vipExpire 会员到期时间戳（毫秒）
     * @return 剩余天数，已过期返回0
     */
    protected int calculateVipLeftDays(long vipExpire) {
        long remainMillis = vipExpire - System.currentTimeMillis();
        if (remainMillis <= 0) {
            return 0;
        }
        // Ceiling division by one day: 1 ms left gives 1, exactly 86400000 ms gives 1, and
        // 86400001 ms gives 2.
        long dayMillis = 24 * 60 * 60 * 1000L;
        // 向上取整
        return (int) ((remainMillis + dayMillis - 1) / dayMillis);
    }

    /**
     * 限制昵称长度，超出部分截断加"..."
     * @param nickname 昵称
     * @param maxLength 最大长度（≤0表示不限制）
     * @return 处理后的昵称，null返回空
     */
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // When maxLength is zero or less the name is returned unchanged. Otherwise a cut name is
        // maxLength chars plus "...", so the result can reach maxLength + 3 chars.
        return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
    }

    /**
     * 脱敏展示手机号（前3位+****+后4位；null或不足7位原样返回）
     */
    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            // Null and strings under 7 chars come back unchanged, so callers can receive null.
            return phone;
        }
        // Keeps the first 3 and last 4 chars. For example, "12345678901" gives "123****8901", and
        // a 7-char input "1234567" gives "123****4567", with every original char still shown.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 格式化动态发布时间
     * 规则：
     * 1. 今天：HH:mm（如 14:30）
     * 2. 昨天：yesterday
     * 3. 当年：MM-dd（如 03-20）
     * 4. 跨年：yyyy-MM-dd（如 2024-03-20）
     *
     * @param timestamp 动态发布时间戳（毫秒）
     * @return 规范化时间文本
     */
    private String getPostTimeText(long timestamp) {
        Calendar nowCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timestamp);

        // 同年判断
        boolean isSameYear = nowCal.get(Calendar.YEAR) == targetCal.get(Calendar.YEAR);

        if (isSameYear) {
            // The difference is taken only within one calendar year. A post on 31 December viewed
            // on 1 January has different years, so it takes the yyyy-MM-dd branch, not
            // "yesterday". A later day in the same year gives a negative difference and so takes
            // the MM-dd branch.
            int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                // 今天：显示小时:分钟
                return new SimpleDateFormat("HH:mm", Locale.getDefault())
                        .format(targetCal.getTime());
            } else if (dayDiff == 1) {
                // 昨天
                return "yesterday";
            }
            // 当年：显示月-日
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(targetCal.getTime());
        }

        // 跨年：显示完整年-月-日
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(targetCal.getTime());
    }

    /**
     * 计算礼物总价
     *
     * @param singlePrice 礼物单价（负数按0计）
     * @param buyNumber   购买数量（不足1按1计）
     * @return 礼物总价（长整型，避免溢出）
     */
    public long calculateGiftTotal(int singlePrice, int buyNumber) {
        // 计算总价：单价×数量（long类型避免溢出）
        return (long) Math.max(singlePrice, 0) * Math.max(buyNumber, 1);
    }

    /**
     * 校验动态发布内容合法性
     * 规则：文字或附件至少一项非空，文字长度≤140
     * @param content 动态文字内容
     * @param mediaCount 附件数量（图片/视频数量）
     * @return true=合法，false=非法（文字/附件均为空，或文字超长）
     */
    private static boolean isMomentContentValid(String content, int mediaCount) {
        // 逻辑：文字非空（去除首尾空格）或 附件数量>0，且文字长度≤140
        String trimContent = (content == null) ? "" : content.trim();
        boolean isTextValid = !trimContent.isEmpty();
        // The 140-char limit applies even when media is present, so 141 chars with 3 images is
        // rejected. Empty text with no media fails the first clause.
        boolean isTextLengthValid = trimContent.length() <= 140;
        boolean isMediaValid = mediaCount > 0;

        // 文字和附件至少满足一项，且文字（若有）不超长
        return (isTextValid || isMediaValid) && isTextLengthValid;
    }

    /**
     * 判断打招呼冷却状态
     * 规则：已打招呼达到5次不可再打；否则距上次打招呼需超过30秒
     * @param greetTime 最后一次打招呼时间戳（毫秒）
     * @param greetCount 已打招呼次数
     * @return true=冷却结束（可继续打招呼），false=冷却中或已达上限
     */
    private static boolean isGreetCooldownFinished(long greetTime, int greetCount) {
        // 达到5次，不可再打招呼
        if (greetCount >= 5) {
            // The count is checked first, so at 5 or more greetings the elapsed time does not
            // matter.
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long cooldown = 30 * 1000; // 30秒冷却
        // The cooldown is inclusive at 30000 ms. A greetTime of 0 gives a very large difference
        // and so passes.
        return (currentTime - greetTime) >= cooldown;
    }

    /**
     * 根据生日计算年龄
     *
     * @param birthdateTimestamp 生日时间戳（毫秒）
     * @return 计算后的年龄（整数，异常值返回0）
     */
    public static int getAgeFromBirthday(long birthdateTimestamp) {
        // 时间戳无效（≤0），直接返回0
        if (birthdateTimestamp <= 0) {
            return 0;
        }

        // 获取当前时间（本地系统时间）
        Calendar currCal = Calendar.getInstance();
        // 解析生日时间戳
        Calendar birthCal = Calendar.getInstance();
        // Year, month and day are read in the default time zone, so a birthday near midnight can
        // shift by a day between zones.
        birthCal.setTimeInMillis(birthdateTimestamp);

        // 计算年龄：当前年 - 生日年
        int age = currCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);

        // 细节修正：若当前日期 < 生日日期（未到生日），年龄减1
        int currMonth = currCal.get(Calendar.MONTH);
        int birthMonth = birthCal.get(Calendar.MONTH);
        int currDay = currCal.get(Calendar.DAY_OF_MONTH);
        int birthDay = birthCal.get(Calendar.DAY_OF_MONTH);
        // Born on 19 July and checked on 30 May of a year 34 later gives 33. A future birthday is
        // clamped to 0 below.
        if (currMonth < birthMonth || (currMonth == birthMonth && currDay < birthDay)) {
            age--;
        }

        // 边界修正：年龄为负（如时间戳异常），返回0
        return Math.max(age, 0);
    }

    /**
     * 根据亲密度计算等级
     * 规则：每达到一个阈值升一级，未达最低阈值为0级
     *
     * @param intimacy 亲密度数值
     * @return 亲密度等级（0~5级）
     */
    private static int getIntimacyLevel(int intimacy) {
        // 5级亲密阈值
        int[] levelThresholds = {10, 62, 279, 520, 1314};
        int level = 0;
        // The thresholds ascend and the loop breaks at the first one not reached, so the level is
        // the number of thresholds at or below the value. For example, 300 passes 10, 62 and 279
        // and gives 3.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacy >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 获取VIP等级文本
     *
     * @param vipLevel VIP等级（≤0表示非VIP，1=VIP，2=SVIP，更高等级为SVIP+等级）
     * @return VIP等级展示文本（VIP/SVIP/SVIP3…，或空文本）
     */
    public String getVipLevelName(int vipLevel) {
        // 非VIP用户（vipLevel≤0）：返回空文本
        if (vipLevel <= 0) {
            return "";
        }

        if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            // Levels of 3 and above append the number, so 3 gives "SVIP3".
            return "SVIP";
        } else {
            // 更高等级：SVIP+等级数字
            return "SVIP" + vipLevel;
        }
    }

    /**
     * Collects every "#" followed by ASCII letters, digits or underscores and returns the captured
     * names without "#", in order, with duplicates kept. For example, "#a-b #a" gives ["a", "a"],
     * because "-" ends a tag. Null or empty content returns an empty array.
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // 正则匹配 #后的字母、数字、下划线（如 #travel_2024）
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 会话唯一标识（两个ID按字典序拼接，与顺序无关）
     */
    private static String buildConversationKey(String senderId, String receiverId) {
        if (senderId == null || receiverId == null) return "";
        // Ordering by String.compareTo makes (b, a) and (a, b) both give "a-b". Equal IDs give
        // "x-x", and a null on either side gives "".
        return senderId.compareTo(receiverId) < 0 ? senderId + "-" + receiverId : receiverId + "-" + senderId;
    }
}
