// Stand-in for the ad-mediation SDK's ad unit config as the config server sends it: the ad type,
// caching, frequency and refresh settings and the waterfall of ad sources.
package com.tradplus.ads.network.response;

import com.tradplus.ads.network.FSFrequency;

import java.util.ArrayList;
import java.util.List;

public class ConfigResponse {
    private int status;
    private String adType;
    private int secType;
    private int cacheNum;
    private long refreshTime;
    private long createTime;
    private long expires;
    private String adcolonyZ;
    private FSFrequency frequency;
    private RewardedInfo rewardedInfo = new RewardedInfo();
    private List<WaterfallBean> waterfall = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public String getAdType() {
        return adType;
    }

    public int getSecType() {
        return secType;
    }

    public int getCacheNum() {
        return cacheNum;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getExpires() {
        return expires;
    }

    public String getAdcolonyZ() {
        return adcolonyZ;
    }

    public FSFrequency getFrequency() {
        return frequency;
    }

    public RewardedInfo getRewardedInfo() {
        return rewardedInfo;
    }

    public List<WaterfallBean> getWaterfall() {
        return waterfall;
    }

    public static class RewardedInfo {
        private String monetaryName;
        private int monetary;

        public String getMonetaryName() {
            return monetaryName;
        }

        public int getMonetary() {
            return monetary;
        }
    }

    /**
     * One ad source of the waterfall: its network (name and id), placement and display settings.
     */
    public static class WaterfallBean {
        private String id;
        private String name;
        private String adsource_placement_id;
        private String ecpm;
        private int new_sort_type;
        private int full_screen_video;
        private int sigmob_type;
        private int ad_format;
        private int ad_size;
        private AdSizeInfo ad_size_info = new AdSizeInfo();
        private int auto_play_video;
        private int video_mute;
        private int video_max_time;
        private int is_template_rendering;
        private int direction;
        private ConfigBean config = new ConfigBean();

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAdsource_placement_id() {
            return adsource_placement_id;
        }

        public String getEcpm() {
            return ecpm;
        }

        public int getNew_sort_type() {
            return new_sort_type;
        }

        public int getFull_screen_video() {
            return full_screen_video;
        }

        public int getSigmob_type() {
            return sigmob_type;
        }

        public int getAd_format() {
            return ad_format;
        }

        public int getAd_size() {
            return ad_size;
        }

        public AdSizeInfo getAd_size_info() {
            return ad_size_info;
        }

        public int getAuto_play_video() {
            return auto_play_video;
        }

        public int getVideo_mute() {
            return video_mute;
        }

        public int getVideo_max_time() {
            return video_max_time;
        }

        public int getIs_template_rendering() {
            return is_template_rendering;
        }

        public int getDirection() {
            return direction;
        }

        public ConfigBean getConfig() {
            return config;
        }

        public static class AdSizeInfo {
            private Integer x = 0;
            private Integer y = 0;

            public Integer getX() {
                return x;
            }

            public Integer getY() {
                return y;
            }
        }

        /**
         * The network's own settings for the source; its fields reach the adapter as extras.
         */
        public static class ConfigBean {
            private String placementId;
            private String app_signature;
            private String content;

            public String getPlacementId() {
                return placementId;
            }

            public String getApp_signature() {
                return app_signature;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
