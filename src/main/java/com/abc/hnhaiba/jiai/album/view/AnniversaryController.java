/*
 * Builds display strings and runs input checks for profile and feed screens: distances, follower
 * and like counts, image URLs, VIP time left, nickname and phone rules, and grid layout for image
 * sets. The class keeps no fields, and no method calls another. The methods that read the clock
 * compare an expiry in milliseconds against System.currentTimeMillis() at the moment of the call,
 * so their results change over time.
 */
package com.abc.hnhaiba.jiai.album.view;

public class AnniversaryController {
    /**
     * Truncates metres below 1000, so 850.7 gives "850m", and shows kilometres with one decimal
     * above that, so 1234 gives "1.2km". Negative distances give "".
     */
    private String getDistanceText(double _distanceMeter) {
        if (_distanceMeter < 0) {
            return "";
        }
        if (_distanceMeter < 1000) {
            return (int) _distanceMeter + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", _distanceMeter / 1000.0);
    }

    /**
     * Adds the width as a path-style query suffix after "?" or "&". A null or empty URL, or a
     * width of zero or below, returns the URL unchanged, null included.
     */
    protected String buildThumbnailUrl(String _url, int _width) {
        if (_url == null || _url.isEmpty() || _width <= 0) {
            return _url;
        }
        String separator = _url.contains("?") ? "&" : "?";
        return _url + separator + "imageView2/2/w/" + _width;
    }

    /**
     * Official means the "official_" prefix or the exact id "10000".
     */
    private static boolean isOfficialAccount(String _userAccount) {
        if (_userAccount == null || _userAccount.isEmpty()) {
            return false;
        }
        return _userAccount.startsWith("official_") || "10000".equals(_userAccount);
    }

    /**
     * Below 1000 the count prints as is. From 1000 it prints in thousands with one decimal, so
     * 1500 gives "1.5k", and from 10000 it prints in units of 10000 with a "w" suffix, so 12345
     * gives "1.2w". Zero and below give "0".
     */
    public String formatFansCount(int _count) {
        if (_count <= 0) {
            return "0";
        }
        if (_count < 1000) {
            return String.valueOf(_count);
        }
        if (_count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", _count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", _count / 10000f);
    }

    /**
     * Trimmed text decides. Empty text is valid only when at least one image is attached, and
     * non-empty text must be at most 200 chars whatever the image count.
     */
    public static boolean isMomentContentValid(String _content, int _imageCount) {
        String content = _content == null ? "" : _content.trim();
        if (content.isEmpty()) {
            return _imageCount > 0;
        }
        return content.length() <= 200;
    }

    /**
     * Counts time left in whole days, rounded up: 1 ms left gives 1, exactly one day gives 1, and
     * one day plus 1 ms gives 2. An expired VIP gives 0.
     */
    public int calculateVipLeftDays(long _vipExpireTime) {
        long leftMs = _vipExpireTime - System.currentTimeMillis();
        if (leftMs <= 0) {
            return 0;
        }
        long oneDay = 24L * 60L * 60L * 1000L;
        // round up to whole days
        return (int) ((leftMs + oneDay - 1) / oneDay);
    }

    /**
     * The whole string must be 11 digits, with "1" first and 3 to 9 second.
     */
    public boolean isValidPhone(String _phone) {
        return _phone != null && _phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Shows a divider when there is no previous time (zero or below) or when the gap exceeds
     * 600,000 ms.
     */
    protected boolean shouldShowTimeDivider(long _preTime, long _curTime) {
        if (_preTime <= 0) {
            return true;
        }
        return Math.abs(_curTime - _preTime) > 10L * 60L * 1000L;
    }

    /**
     * True only when the expiry lies within the coming 24 hours.
     */
    public static boolean shouldShowRenewTip(long vipExpireAt) {
        long left = vipExpireAt - System.currentTimeMillis();
        return left > 0 && left <= 24L * 60L * 60L * 1000L;
    }

    /**
     * Either part is left out when zero or below, and the " / " separator appears only when both
     * parts exist. For example, 170 and 60 give "170cm / 60kg", 0 and 60 give "60kg", and 0 and 0
     * give "".
     */
    private String formatHeightWeight(int _height, int _weight) {
        StringBuilder builder = new StringBuilder();
        if (_height > 0) {
            builder.append(_height).append("cm");
        }
        if (_weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(_weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Appends the code as a "from" parameter, using "&" when the URL already holds a "?". An empty
     * code leaves the URL unchanged.
     */
    public String appendInviteCode(String _shareUrl, String _inviteCode) {
        if (_shareUrl == null || _shareUrl.isEmpty()) {
            return "";
        }
        if (_inviteCode == null || _inviteCode.isEmpty()) {
            return _shareUrl;
        }
        String separator = _shareUrl.contains("?") ? "&" : "?";
        return _shareUrl + separator + "from=" + _inviteCode;
    }

    /**
     * Keeps the first _maxLength chars and adds "...". A null nickname becomes "", and a limit of
     * zero or below keeps the text whole.
     */
    public String limitNicknameLength(String _nickname, int _maxLength) {
        if (_nickname == null) {
            return "";
        }
        if (_maxLength <= 0 || _nickname.length() <= _maxLength) {
            return _nickname;
        }
        return _nickname.substring(0, _maxLength) + "...";
    }

    /**
     * Prints h:mm:ss from one hour up, otherwise mm:ss, so 3725 gives "1:02:05". Negative seconds
     * count as 0.
     */
    private String formatVoiceDuration(int _seconds) {
        int totalSeconds = Math.max(_seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * The trimmed name must be 2 to 20 chars of ASCII letters, digits or underscore.
     */
    protected boolean checkNicknameLegal(String _nickname) {
        if (_nickname == null) {
            return false;
        }
        String normalized = _nickname.trim();
        if (normalized.length() < 2 || normalized.length() > 20) {
            return false;
        }
        return normalized.matches("[A-Za-z0-9_]+");
    }

    /**
     * Uses the same thresholds as the fan count: 999 gives "999", 2500 gives "2.5k" and 15000
     * gives "1.5w".
     */
    public static String getPraiseText(int _praiseCount) {
        if (_praiseCount <= 0) {
            return "0";
        }
        if (_praiseCount < 1000) {
            return String.valueOf(_praiseCount);
        }
        if (_praiseCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", _praiseCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", _praiseCount / 10000f);
    }

    /**
     * Negative inputs count as zero, so offset -5 with size 20 gives 20.
     */
    private int calculateNextOffset(int _offset, int _size) {
        int base = Math.max(_offset, 0);
        int pageSize = Math.max(_size, 0);
        return base + pageSize;
    }

    /**
     * Two or four images get two columns, so four fill a 2x2 grid. Zero or one image gets one
     * column, and every other count gets three.
     */
    private static int calculateGridColumns(int _imageCount) {
        if (_imageCount <= 1) {
            return 1;
        }
        if (_imageCount == 2 || _imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Uses the same column rule as calculateGridColumns: 3 images give 3, and 4 give 2.
     */
    private int getImageGridSpan(int _imageCount) {
        if (_imageCount <= 1) {
            return 1;
        }
        if (_imageCount == 2 || _imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Multiplies in long so the price times quantity cannot wrap before the comparison.
     */
    private static boolean isBalanceEnough(long _diamond, int _price, int _quantity) {
        return _diamond >= (long) _price * (long) _quantity;
    }

    /**
     * Accepts recordings from 2000 to 15000 ms, both ends included.
     */
    public boolean checkRecordDuration(long _durationMs) {
        return _durationMs >= 2000 && _durationMs <= 15000;
    }
}
