package com.abc.hnhaiba.jiai.anniversary.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 字段校验与展示格式化工具类
 * 处理时长、时间、昵称、标签、手机号等的格式化与合法性校验
 */
public class MemoryValidator {

    /**
     * 通话时长格式化为 mm:ss 或 h:mm:ss 格式，秒数不足两位自动补0，负数按0处理
     * @param seconds 通话总时长（单位：秒）
     * @return 格式化后的通话时长字符串
     */
    protected String formatVoiceDuration(int seconds) {
        // Negative input is clamped first so the divisions below never yield negative fields; -5
        // formats as "00:00".
        seconds = Math.max(seconds, 0);
        // Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, formatted as "1:02:05".
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device locale. Hours are not padded, so 10
            // hours reads "10:00:00".
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        // Under one hour only minutes and seconds show, so 65 becomes "01:05".
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * 在线状态显示文案，分4级：在线（10分钟内）、X分钟前、X小时前、离线
     * @param lastActiveTime 用户最后一次活跃时间戳（毫秒）
     * @return UI 可直接显示的在线状态文案
     */
    public String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        // Integer division truncates, so 9 min 59 s counts as 9 and still reads "Online". A
        // timestamp in the future gives a negative diff and also reads "Online".
        long min = diff / (60 * 1000);
        if (min < 10) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        long hour = min / 60;
        // Example: 150 minutes gives 2 hours, shown as "Active 2 h ago". From 24 hours on it reads
        // "Offline".
        if (hour < 24) return "Active " + hour + " h ago";
        return "Offline";
    }

    /**
     * 计算月平均值，保留一位小数
     * @param total 总数
     * @param months 月数
     * @return 平均值文本，月数不合法返回 "0"
     */
    private String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // The float cast keeps the fraction, so 10 over 3 months gives "3.3".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * 点赞或取消点赞后的点赞数量，取消时数量最小为0
     * @param likeCount 修改前的点赞数量
     * @param isLiked true=执行点赞（数量+1）；false=取消点赞（数量-1，最小为0）
     * @return 修改后的点赞数量
     */
    private int updatePraiseCount(int likeCount, boolean isLiked) {
        if (isLiked) {
            return likeCount + 1;
        } else {
            // Unliking at zero stays 0 rather than going negative.
            return Math.max(0, likeCount - 1);
        }
    }

    /**
     * 根据亲密度数值，获取亲密等级
     * @param curValue 当前亲密度数值
     * @return 亲密等级数值 0-5
     */
    private static int resolveClosenessLevel(int curValue) {
        // Thresholds must stay ascending, because the loop stops at the first one not reached. The
        // level is the count of thresholds passed: 300 passes 10, 63 and 255, giving level 3.
        // Anything below 10 is level 0.
        int[] thresholds = {10, 63, 255, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (curValue >= threshold) level++;
            else break;
        }
        return level;
    }

    /**
     * 两个用户ID按字母顺序拼成的私聊Key
     * @param userA 用户 ID A
     * @param userB 用户 ID B
     * @return userA和userB字母顺序小的排前，拼成"小-大"格式；任一为空返回 ""
     */
    public String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // The smaller ID always goes first, so ("b","a") and ("a","b") both give "a-b" and both
        // users get the same key.
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    /**
     * 拼接身高体重文本，如 "170cm / 60kg"
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 身高体重文本，均无效返回 ""
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator is written only after a height, so weight alone gives "60kg".
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 计算通话费用：按分钟向上取整计费
     * @param callSeconds 通话秒数
     * @param pricePerMinute 每分钟费用
     * @return 通话费用
     */
    private long getMinuteCharge(int callSeconds, int pricePerMinute) {
        if (callSeconds > 0 && pricePerMinute > 0) {
            // Adding 59 before integer division rounds up to whole minutes: 60 s is 1 minute and
            // 61 s is 2. The long cast makes the multiplication run in long.
            return (long) ((callSeconds + 59) / 60) * pricePerMinute;
        }
        return 0;
    }

    /**
     * 最后活跃时间显示文案：在线（10分钟内）、X分钟前、X小时前、离线
     * @param lastActiveTime 用户最后一次活跃时间戳（毫秒）
     * @return 活跃状态文案
     */
    private String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        long min = diff / (60 * 1000);
        if (min < 10) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        long hour = min / 60;
        if (hour < 24) return "Active " + hour + " h ago";
        return "Offline";
    }

    /**
     * 帖子发布时间显示规则：
     * - 当天 → HH:mm
     * - 昨天 → yesterday
     * - 当年 → 月-日
     * - 去年及更早 → 完整日期（年-月-日）包含年份
     * @param timeStamp 发布帖子的毫秒时间戳
     * @return 人性化时间，用于帖子列表和详情页
     */
    public static String getPostTimeText(long timeStamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeStamp);
        // 不同年份 → 年-月-日
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        // 当天
        if (nowDay == targetDay) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        // 昨天
        if (nowDay - targetDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 消息会话列表人性化时间显示：刚刚、X分钟前、X小时前，超过24小时显示年月日
     * @param timestamp 毫秒时间戳
     * @return 人性化消息时间文案
     */
    public String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A future timestamp gives a negative diff and also reads "just now".
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        // 24 * 60 * 60 * 1000 = 86,400,000, which fits in an int.
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 昵称超过指定长度时截取并拼接"..."
     * @param nickname 原始昵称
     * @param maxLength 最大长度，小于等于0时不截取
     * @return 处理后的昵称文案
     */
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            // "..." is added after cutting, so the result can be up to maxLength + 3 characters.
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 昵称超过指定长度时截取并拼接"..."
     * @param nickname 原始昵称
     * @param maxLength 最大长度，小于等于0时不截取
     * @return 处理后的昵称
     */
    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 解析赠礼个数，为空或非法时默认1
     * @param text 数字文字
     * @return 整数个数
     */
    public int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            // Input is trimmed, so " 3 " parses as 3. Zero and negative numbers pass through
            // unchanged. Values beyond int range throw NumberFormatException and fall back to 1.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1; // 内容非法时默认1个
        }
    }

    /**
     * 获取用户显示的标签（最多三个）
     * @param tags 原始标签列表
     * @return 以 " / " 拼接的标签字符串，全部无效返回 ""
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank and null entries are skipped and don't count toward the three. Example: {"a",
            // " ", "b", "c", "d"} gives "a / b / c".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * 根据生日计算用户年龄
     * @param birthday 用户生日时间戳
     * @return 用户年龄，最小为0
     */
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 生日未到算上一年
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future gives a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 计算当前等级经验进度百分比（0-100）
     * @param curExp 当前经验
     * @param prevLevelExp 当前等级起始经验
     * @param nextLevelExp 下一等级所需经验
     * @return 进度百分比
     */
    public int calculateExpPercent(long curExp, long prevLevelExp, long nextLevelExp) {
        // An empty or inverted range would divide by zero or give a meaningless result, so it
        // reports full.
        if (nextLevelExp <= prevLevelExp) return 100;
        // Multiplying by 100 before dividing keeps integer precision: cur 150, prev 100, next 300
        // gives 50 * 100 / 200 = 25.
        long percent = (curExp - prevLevelExp) * 100 / (nextLevelExp - prevLevelExp);
        // Clamped because curExp may fall below prevLevelExp or pass nextLevelExp.
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 校验手机号格式（国内11位手机号）
     * @param phone 待校验手机号
     * @return true=格式合法；false=格式非法
     */
    public boolean checkMobileNumber(String phone) {
        if (phone == null) return false;

        // 正则：1开头、第二位为3-9的11位手机号
        String regex = "1[3-9]\\d{9}";
        // String.matches must match the whole string, so no anchors are needed. Any prefix or
        // space makes it fail.
        return phone.matches(regex);
    }

    /**
     * 校验录音时长是否在1秒到60秒之间
     * @param durationMillis 录音时长（毫秒）
     * @return true=时长合法；false=时长非法
     */
    private static boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive: 1000 and 60000 are accepted.
        return durationMillis >= 1000 && durationMillis <= 60000;
    }

    /**
     * 根据照片数量，计算相册网格布局列数
     * @param count 照片数量
     * @return 返回网格列数
     */
    public int calculateGridColumns(int count) {
        if (count <= 1) return 1;

        // 2 photos take one row of two and 4 take a 2x2 grid. 3, and 5 or more, use three columns.
        if (count == 2 || count == 4) return 2;

        return 3;
    }
}
