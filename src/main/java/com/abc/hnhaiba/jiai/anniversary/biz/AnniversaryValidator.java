package com.abc.hnhaiba.jiai.anniversary.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 资料、消息、数值展示相关的校验与格式化纯函数。
 */
public class AnniversaryValidator {

    /**
     * 判断 VIP 是否在 24 小时内即将到期。
     *
     * @param expireTime VIP 过期时间戳（毫秒）
     * @return true 表示尚未过期且距到期不足 24h；已过期或距到期超过 24h 返回 false
     */
    private boolean needShowVipDialog(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // Exactly 24 hours left still counts; zero or less means already expired.
        return diff > 0 && diff <= (24 * 60 * 60 * 1000L);
    }

    /**
     * 根据出生时间计算当前年龄。
     *
     * @param birth 出生时间戳（毫秒），0 或负值返回 0
     * @return 年龄（岁），不小于 0
     */
    public int getAgeFromBirthday(long birth) {
        if (birth <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar bornAt = Calendar.getInstance();
        bornAt.setTimeInMillis(birth);
        // Both calendars use the device default time zone, so the year and day boundaries follow
        // it.
        int age = now.get(Calendar.YEAR) - bornAt.get(Calendar.YEAR);
        // 今年还未过生日，年龄减 1
        if (now.get(Calendar.MONTH) < bornAt.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == bornAt.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < bornAt.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Clamped so that a birth time in the future yields 0 rather than a negative age.
        return Math.max(age, 0);
    }

    /**
     * 截短最近一条消息摘要。
     * <p>
     * 换行替换为空格并 trim；摘要长度 > 13 时取前 13 字符 + "..."；否则原样返回；null 返回空串。
     *
     * @param lastMsg 最近一条消息原始文本，可能为 null/空串
     * @return 截短后的摘要文本（最多 13 字符 + "..."）
     */
    public String getLastMessageDigest(String lastMsg) {
        if (lastMsg == null) {
            return "";
        }
        // Newlines become spaces before trimming, so leading whitespace does not use up the
        // 13-character limit.
        String text = lastMsg.replace("\n", " ").trim();
        // 阈值 13 字符，超出加 ... 后缀
        if (text.length() > 13) {
            // Measured in UTF-16 units, so the result is at most 16 characters. A 14-character
            // text becomes its first 13 plus "...".
            text = text.substring(0, 13) + "...";
        }
        return text;
    }

    /**
     * 互动区标签拼接（不超过 3 个）
     */
    private String joinProfileTags(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int used = 0;
        for (String tag : tagArray) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (used > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            used++;
            if (used >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 校验中国大陆手机号。
     * 匹配 1[3-9] 开头的 11 位手机号。
     *
     * @param phone 待校验的手机号（不含空格与横线）
     * @return true 表示格式合法
     */
    public boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 魅力值格式化
     * <p>
     * 格式化规则：
     * - 小于 1000：原样（负数按 0）
     * - 1000~999999：带 'k' 后缀，保留 1 位小数（如 1.5k）
     * - ≥1000000：带 'm' 后缀，保留 1 位小数（如 2.3m）
     *
     * @param charm 魅力值
     * @return 格式化后的展示字符串
     */
    public String formatCharmValue(long charm) {
        if (charm < 1000) {
            // Negative values land in this branch and print "0".
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            // 999999 gives 999.999, which rounds to "1000.0k" rather than moving to the m unit.
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", charm / 1000000.0);
        }
    }

    /**
     * 消息类型对应的摘要文本，未知类型返回空串。
     */
    public String resolveMessageDigest(int messageType) {
        // Types outside 1 to 5 produce no digest text.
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
     * 验证手机号格式
     */
    private static boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Tab 角标文本格式化：≤0 隐藏，≤999 原数字，≥1000 显示 999+。
     */
    private static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Exactly 999 still shows "999"; from 1000 on the label reads "999+".
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * 格式化消息时间分隔线显示文本。
     * <p>
     * 规则：60s 内 -> "just now"，60min 内 -> "N min ago"，24h 内 -> "N h ago"，否则 "yyyy-MM-dd"。
     *
     * @param ts 消息时间戳（毫秒）
     */
    public String formatMessageTime(long ts) {
        long diff = System.currentTimeMillis() - ts;
        // A future timestamp gives a negative diff and is shown as "just now".
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(ts));
        }
    }

    /**
     * 计算当前亲密度在等级范围内的进度百分比，超出范围钳制到 0~100。
     * <pre>progress = (curr - min) * 100 / (max - min)，向下取整</pre>
     */
    public int getLevelProgress(long curIntimacy, long intimacyMin, long intimacyMax) {
        if (intimacyMax <= intimacyMin) {
            return 100;
        }
        // The division truncates. Values below the minimum are clamped to 0 and values above the
        // maximum to 100.
        long progress = (curIntimacy - intimacyMin) * 100 / (intimacyMax - intimacyMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 安全解析字符串为整数。
     * <p>
     * 空指针、空字符串、非数字均返回 0，避免 NumberFormatException 崩溃。
     *
     * @param raw 原始字符串，可为 null 或空白
     * @return 解析结果，失败返回 0
     */
    public int parseSafeInt(String raw) {
        if (raw == null || raw.trim().isEmpty()) {
            return 0;
        }
        try {
            // Overflowing input also lands in the catch, so callers cannot tell a real "0" from
            // bad input.
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException ignored) {
            // 脏数据直接吞异常返回 0，调用方负责兜底文案
            return 0;
        }
    }

    /**
     * 财富值格式化。
     * <p>
     * 规则：
     * <ul>
     *   <li>{@code value < 1000}：原样显示（负数按 0），例如 "100"</li>
     *   <li>{@code value < 1000000}：显示为 "N.Nk"，例如 "1.5k"</li>
     *   <li>其他：显示为 "N.Nm"，例如 "2.3m"</li>
     * </ul>
     * 与 {@link #formatCharmValue(long)} 规则一致。
     *
     * @param value 财富值
     * @return 格式化后的字符串
     */
    protected String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            // 999999 rounds to "1000.0k" here too, matching formatCharmValue.
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 格式化粉丝数。
     * <p>
     * 规则：
     * <ul>
     *   <li>{@code count <= 0}：直接返回字符串 "0"</li>
     *   <li>{@code count < 1000}：原样显示，例如 "999"</li>
     *   <li>{@code count < 10000}：显示为 "N.Nk"，例如 "1.2k"</li>
     *   <li>{@code count >= 10000}：显示为 "N.Nw"，例如 "1.2w"</li>
     * </ul>
     *
     * @param count 粉丝数
     * @return 格式化后的字符串
     */
    private static String formatFansCount(int count) {
        if (count <= 0) {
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

    /**
     * 格式化计数（点赞/收藏等通用数字格式化）。
     * <p>
     * 规则：
     * <ul>
     *   <li>{@code count ≤ 0}：返回 "0"</li>
     *   <li>{@code count < 1000}：原样显示，例如 "999"</li>
     *   <li>{@code count < 10000}：显示为 "N.Nk"，例如 "1.2k"</li>
     *   <li>{@code count >= 10000}：显示为 "N.Nw"，例如 "1.2w"</li>
     * </ul>
     * 规则与 {@link #formatFansCount(int)} 相同。
     */
    public String formatLikeCount(int count) {
        if (count <= 0) {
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

    /**
     * 格式化最近活跃时间文本。
     * <p>
     * 规则：
     * <ul>
     *   <li>距今不足 10 分钟：返回 "Online"</li>
     *   <li>距今 10~59 分钟：返回 "Active N min ago"</li>
     *   <li>距今 60~1439 分钟：返回 "Active N h ago"</li>
     *   <li>其他：返回 "Offline"</li>
     * </ul>
     *
     * @param lastActiveMillis 最后活跃时间戳（毫秒）
     * @return 展示用文本，例如 "Online"、"Active 30 min ago"、"Active 2 h ago"、"Offline"
     */
    private String formatLastActiveTime(long lastActiveMillis) {
        long now = System.currentTimeMillis();
        // Truncated to whole minutes before any comparison. 9 min 59 s is still "Online", and 1439
        // minutes gives "Active 23 h ago". A future timestamp gives negative minutes and "Online".
        long diffMinutes = (now - lastActiveMillis) / (60 * 1000);
        // 10 分钟内视为"在线"
        if (diffMinutes < 10) {
            return "Online";
        }
        // 60 分钟内以分钟计
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        // 一天内以小时计
        if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        // 超过一天标记为离线
        return "Offline";
    }

    /**
     * 个人信息完整度百分比。
     * <p>
     * 计算维度：
     * <ul>
     *   <li>昵称非空：+30</li>
     *   <li>个人简介非空：+20</li>
     *   <li>头像存在：+20</li>
     *   <li>图片数（最多计 6 张，每张 +5）：+min(imgCount, 6) * 5</li>
     * </ul>
     * 结果不超过 100。
     *
     * @param nickname     昵称
     * @param bio          个人简介
     * @param avatar       头像地址
     * @param imageCount 图片数量
     * @return 百分比，最大 100
     */
    public static int getInfoCompleteness(String nickname, String bio, String avatar, int imageCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        // 图片：每张 +5，最多 30
        score += Math.min(imageCount, 6) * 5;
        // The nickname adds 30, each other filled text field 20 and each image 5, up to six
        // images. Nickname and avatar with 8 images give 30 + 20 + 30 = 80.
        return Math.min(score, 100);
    }

    private String getGenderText(String gender) {
        // The literal is the receiver, so a null gender gives "Unknown". Lowercase "m" and "f"
        // also match.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 相册网格列数。
     * <ol>
     *   <li>不超过 1 张图：1 列</li>
     *   <li>2 或 4 张图：2 列</li>
     *   <li>其他：3 列</li>
     * </ol>
     */
    private int getImageGridSpan(int size) {
        if (size <= 1) {
            return 1;
        }
        // Only exactly 2 or 4 images get two columns; 3 images get three.
        if (size == 2 || size == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 判断当前余额是否足够支付请求数量。
     *
     * @param gold 当前金币余额
     * @param price  单件购买价格
     * @param buyCount 购买数量
     * @return true 余额充足，false 余额不足
     */
    protected boolean isBalanceEnough(long gold, int price, int buyCount) {
        // 先转 long 再相乘，避免 int 溢出
        return gold >= (long) price * buyCount;
    }
}
