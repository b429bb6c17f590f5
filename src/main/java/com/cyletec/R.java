package com.cyletec;

public final class R {
    private R() {
    }

    public static final class bool {
        public static final int cyletec_foreground_service_enabled;

        static {
            cyletec_foreground_service_enabled = 2131034114;
        }

        private bool() {
        }
    }

    public static final class drawable {
        
        public static final int cyletec_ic_driving;
        public static final int cyletec_ic_notification_small;
        public static final int cyletec_ic_public_transport;

        static {
            cyletec_ic_driving = 2131230860;
            cyletec_ic_notification_small = 2131230861;
            cyletec_ic_public_transport = 2131230862;
        }

        private drawable() {
        }
    }

    public static final class id {
        
        public static final int cyletec_foreground_service_id;
        public static final int content_icon;
        public static final int content_placeholder;
        public static final int content_text;
        public static final int content_title;
        public static final int content_view;
        public static final int fragment_placeholder;
        public static final int loading_indicator_layout;

        static {
            cyletec_foreground_service_id = 2131361879;
            content_icon = 2131361918;
            content_placeholder = 2131361919;
            content_text = 2131361920;
            content_title = 2131361921;
            content_view = 2131361922;
            fragment_placeholder = 2131361993;
            loading_indicator_layout = 2131362051;
        }

        private id() {
        }
    }

    public static final class integer {
        
        public static final int cyletec_active_journey_finish_after_arrival_millis;
        public static final int cyletec_active_journey_start_before_departure_millis;
        public static final int cyletec_intent_home_min_distance_meters;
        public static final int cyletec_intent_monitor_min_distance_meters;
        public static final int cyletec_intent_monitor_min_interval_millis;
        public static final int cyletec_intent_search_max_age_millis;

        static {
            cyletec_active_journey_finish_after_arrival_millis = 2131427331;
            cyletec_active_journey_start_before_departure_millis = 2131427332;
            cyletec_intent_home_min_distance_meters = 2131427333;
            cyletec_intent_monitor_min_distance_meters = 2131427334;
            cyletec_intent_monitor_min_interval_millis = 2131427335;
            cyletec_intent_search_max_age_millis = 2131427336;
        }

        private integer() {
        }
    }

    public static final class layout {
        
        public static final int cyletec_activity_view_nudge_detail;
        public static final int cyletec_custom_notification;
        public static final int cyletec_fragment_dialog_wrapper;
        public static final int cyletec_fragment_nudge_detail;

        static {
            cyletec_activity_view_nudge_detail = 2131558429;
            cyletec_custom_notification = 2131558430;
            cyletec_fragment_dialog_wrapper = 2131558431;
            cyletec_fragment_nudge_detail = 2131558432;
        }

        private layout() {
        }
    }

    public static final class string {
        
        public static final int cyletec_action_button_text_journey_intent;
        public static final int cyletec_action_button_text_waypoint;
        public static final int cyletec_api_key;
        public static final int cyletec_content_icon_description = 2131886301;
        public static final int cyletec_contextual_campaigns_notification_channel_description;
        public static final int cyletec_contextual_campaigns_notification_channel_id;
        public static final int cyletec_contextual_campaigns_notification_channel_name;
        public static final int cyletec_driving_icon_description;
        public static final int cyletec_foreground_service_notification_channel_id;
        public static final int cyletec_monitoring_strategy_default;
        public static final int cyletec_notification_channel_description;
        public static final int cyletec_notification_channel_name;
        public static final int cyletec_notification_home_journey_text;
        public static final int cyletec_notification_home_journey_title;
        public static final int cyletec_notification_idle_text;
        public static final int cyletec_notification_idle_title;
        public static final int cyletec_notification_init_text;
        public static final int cyletec_notification_init_title;
        public static final int cyletec_notification_on_journey_from_text;
        public static final int cyletec_notification_on_journey_from_title;
        public static final int cyletec_notification_on_journey_from_unknown_text;
        public static final int cyletec_notification_on_journey_from_unknown_title;
        public static final int cyletec_notification_on_journey_text;
        public static final int cyletec_notification_on_journey_title;
        public static final int cyletec_notification_on_journey_to_text;
        public static final int cyletec_notification_on_journey_to_title;
        public static final int cyletec_notification_search_departures_text;
        public static final int cyletec_notification_search_departures_title;
        public static final int cyletec_notification_search_journey_text;
        public static final int cyletec_notification_search_journey_title;
        public static final int cyletec_notification_upcoming_journeys_from_text;
        public static final int cyletec_notification_upcoming_journeys_from_title;
        public static final int cyletec_notification_upcoming_journeys_to_text;
        public static final int cyletec_notification_upcoming_journeys_to_title;
        public static final int cyletec_public_transport_icon_description;

        static {
            cyletec_action_button_text_journey_intent = 2131886298;
            cyletec_action_button_text_waypoint = 2131886299;
            cyletec_api_key = 2131886300;
            cyletec_contextual_campaigns_notification_channel_description = 2131886302;
            cyletec_contextual_campaigns_notification_channel_id = 2131886303;
            cyletec_contextual_campaigns_notification_channel_name = 2131886304;
            cyletec_driving_icon_description = 2131886305;
            cyletec_foreground_service_notification_channel_id = 2131886306;
            cyletec_monitoring_strategy_default = 2131886307;
            cyletec_notification_channel_description = 2131886308;
            cyletec_notification_channel_name = 2131886309;
            cyletec_notification_home_journey_text = 2131886310;
            cyletec_notification_home_journey_title = 2131886311;
            cyletec_notification_idle_text = 2131886312;
            cyletec_notification_idle_title = 2131886313;
            cyletec_notification_init_text = 2131886314;
            cyletec_notification_init_title = 2131886315;
            cyletec_notification_on_journey_from_text = 2131886316;
            cyletec_notification_on_journey_from_title = 2131886317;
            cyletec_notification_on_journey_from_unknown_text = 2131886318;
            cyletec_notification_on_journey_from_unknown_title = 2131886319;
            cyletec_notification_on_journey_text = 2131886320;
            cyletec_notification_on_journey_title = 2131886321;
            cyletec_notification_on_journey_to_text = 2131886322;
            cyletec_notification_on_journey_to_title = 2131886323;
            cyletec_notification_search_departures_text = 2131886324;
            cyletec_notification_search_departures_title = 2131886325;
            cyletec_notification_search_journey_text = 2131886326;
            cyletec_notification_search_journey_title = 2131886327;
            cyletec_notification_upcoming_journeys_from_text = 2131886328;
            cyletec_notification_upcoming_journeys_from_title = 2131886329;
            cyletec_notification_upcoming_journeys_to_text = 2131886332;
            cyletec_notification_upcoming_journeys_to_title = 2131886333;
            cyletec_public_transport_icon_description = 2131886334;
        }

        private string() {
        }
    }
}
