/*
 * Enumerates the place categories a point of interest can carry and fixes how each is spelled in
 * JSON for both Jackson and Gson. Each constant is written as its lowercase name, for example
 * CAR_WASH as "car_wash", and Jackson also reads the uppercase constant name as an alias, so
 * "car_wash" and "CAR_WASH" both map to CAR_WASH. PoiReference keeps categories as a list of these
 * constants and writes them into an Android Parcel by ordinal, so the declaration order here is
 * part of that parcel format.
 */
package com.cyletec.model.domain.place;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Domain model representing a Point of Interest Category.
 */
public enum PoiCategory {

	/**
	 * Every constant carries the same three annotations. JsonProperty gives the name Jackson
	 * writes and reads, JsonAlias adds the uppercase spelling as an extra name Jackson accepts
	 * when reading only, and SerializedName gives the name Gson writes and reads. A constant added
	 * without JsonProperty would be written by Jackson as its bare uppercase name, unlike all the
	 * others.
	 */
	@JsonAlias("ACCOUNTING") @JsonProperty("accounting") @SerializedName("accounting") ACCOUNTING,
	@JsonAlias("AIRPORT") @JsonProperty("airport") @SerializedName("airport") AIRPORT,
	@JsonAlias("AMUSEMENT_PARK") @JsonProperty("amusement_park") @SerializedName("amusement_park") AMUSEMENT_PARK,
	@JsonAlias("AQUARIUM") @JsonProperty("aquarium") @SerializedName("aquarium") AQUARIUM,
	@JsonAlias("ART_GALLERY") @JsonProperty("art_gallery") @SerializedName("art_gallery") ART_GALLERY,
	@JsonAlias("ATM") @JsonProperty("atm") @SerializedName("atm") ATM,
	@JsonAlias("BAKERY") @JsonProperty("bakery") @SerializedName("bakery") BAKERY,
	@JsonAlias("BANK") @JsonProperty("bank") @SerializedName("bank") BANK,
	@JsonAlias("BAR") @JsonProperty("bar") @SerializedName("bar") BAR,
	@JsonAlias("BEAUTY_SALON") @JsonProperty("beauty_salon") @SerializedName("beauty_salon") BEAUTY_SALON,
	@JsonAlias("BICYCLE_STORE") @JsonProperty("bicycle_store") @SerializedName("bicycle_store") BICYCLE_STORE,
	@JsonAlias("BOOK_STORE") @JsonProperty("book_store") @SerializedName("book_store") BOOK_STORE,
	@JsonAlias("BOWLING_ALLEY") @JsonProperty("bowling_alley") @SerializedName("bowling_alley") BOWLING_ALLEY,
	@JsonAlias("BUS_STATION") @JsonProperty("bus_station") @SerializedName("bus_station") BUS_STATION,
	/**
	 * Ordinals count from ACCOUNTING at 0 in declaration order, so CAFE is 14. A PoiReference
	 * whose categories are [AIRPORT, CAFE] writes the int array {1, 14} to its Parcel, and reading
	 * it back calls addCategoryByIndex with 1 and then 14.
	 */
	@JsonAlias("CAFE") @JsonProperty("cafe") @SerializedName("cafe") CAFE,
	@JsonAlias("CAMPGROUND") @JsonProperty("campground") @SerializedName("campground") CAMPGROUND,
	@JsonAlias("CAR_DEALER") @JsonProperty("car_dealer") @SerializedName("car_dealer") CAR_DEALER,
	@JsonAlias("CAR_RENTAL") @JsonProperty("car_rental") @SerializedName("car_rental") CAR_RENTAL,
	@JsonAlias("CAR_REPAIR") @JsonProperty("car_repair") @SerializedName("car_repair") CAR_REPAIR,
	@JsonAlias("CAR_WASH") @JsonProperty("car_wash") @SerializedName("car_wash") CAR_WASH,
	@JsonAlias("CASINO") @JsonProperty("casino") @SerializedName("casino") CASINO,
	@JsonAlias("CEMETERY") @JsonProperty("cemetery") @SerializedName("cemetery") CEMETERY,
	@JsonAlias("CHURCH") @JsonProperty("church") @SerializedName("church") CHURCH,
	@JsonAlias("CITY_HALL") @JsonProperty("city_hall") @SerializedName("city_hall") CITY_HALL,
	@JsonAlias("CLOTHING_STORE") @JsonProperty("clothing_store") @SerializedName("clothing_store") CLOTHING_STORE,
	@JsonAlias("CONVENIENCE_STORE") @JsonProperty("convenience_store") @SerializedName("convenience_store") CONVENIENCE_STORE,
	@JsonAlias("COURTHOUSE") @JsonProperty("courthouse") @SerializedName("courthouse") COURTHOUSE,
	@JsonAlias("DENTIST") @JsonProperty("dentist") @SerializedName("dentist") DENTIST,
	@JsonAlias("DEPARTMENT_STORE") @JsonProperty("department_store") @SerializedName("department_store") DEPARTMENT_STORE,
	@JsonAlias("DOCTOR") @JsonProperty("doctor") @SerializedName("doctor") DOCTOR,
	@JsonAlias("DRUGSTORE") @JsonProperty("drugstore") @SerializedName("drugstore") DRUGSTORE,
	@JsonAlias("ELECTRICIAN") @JsonProperty("electrician") @SerializedName("electrician") ELECTRICIAN,
	@JsonAlias("ELECTRONICS_STORE") @JsonProperty("electronics_store") @SerializedName("electronics_store") ELECTRONICS_STORE,
	@JsonAlias("EMBASSY") @JsonProperty("embassy") @SerializedName("embassy") EMBASSY,
	@JsonAlias("FIRE_STATION") @JsonProperty("fire_station") @SerializedName("fire_station") FIRE_STATION,
	@JsonAlias("FLORIST") @JsonProperty("florist") @SerializedName("florist") FLORIST,
	@JsonAlias("FUNERAL_HOME") @JsonProperty("funeral_home") @SerializedName("funeral_home") FUNERAL_HOME,
	@JsonAlias("FURNITURE_STORE") @JsonProperty("furniture_store") @SerializedName("furniture_store") FURNITURE_STORE,
	@JsonAlias("GAS_STATION") @JsonProperty("gas_station") @SerializedName("gas_station") GAS_STATION,
	@JsonAlias("GYM") @JsonProperty("gym") @SerializedName("gym") GYM,
	@JsonAlias("HAIR_CARE") @JsonProperty("hair_care") @SerializedName("hair_care") HAIR_CARE,
	@JsonAlias("HARDWARE_STORE") @JsonProperty("hardware_store") @SerializedName("hardware_store") HARDWARE_STORE,
	@JsonAlias("HINDU_TEMPLE") @JsonProperty("hindu_temple") @SerializedName("hindu_temple") HINDU_TEMPLE,
	@JsonAlias("HOME_GOODS_STORE") @JsonProperty("home_goods_store") @SerializedName("home_goods_store") HOME_GOODS_STORE,
	@JsonAlias("HOSPITAL") @JsonProperty("hospital") @SerializedName("hospital") HOSPITAL,
	@JsonAlias("INSURANCE_AGENCY") @JsonProperty("insurance_agency") @SerializedName("insurance_agency") INSURANCE_AGENCY,
	@JsonAlias("JEWELRY_STORE") @JsonProperty("jewelry_store") @SerializedName("jewelry_store") JEWELRY_STORE,
	@JsonAlias("LAUNDRY") @JsonProperty("laundry") @SerializedName("laundry") LAUNDRY,
	@JsonAlias("LAWYER") @JsonProperty("lawyer") @SerializedName("lawyer") LAWYER,
	@JsonAlias("LIBRARY") @JsonProperty("library") @SerializedName("library") LIBRARY,
	/**
	 * Inserting a constant here, or anywhere before ZOO, shifts the ordinal of every constant
	 * after it. Parcels written before the change would then read back as different categories,
	 * although the JSON names would be unaffected because they are fixed string literals.
	 */
	@JsonAlias("LIGHT_RAIL_STATION") @JsonProperty("light_rail_station") @SerializedName("light_rail_station") LIGHT_RAIL_STATION,
	@JsonAlias("LIQUOR_STORE") @JsonProperty("liquor_store") @SerializedName("liquor_store") LIQUOR_STORE,
	@JsonAlias("LOCAL_GOVERNMENT_OFFICE") @JsonProperty("local_government_office") @SerializedName("local_government_office") LOCAL_GOVERNMENT_OFFICE,
	@JsonAlias("LOCKSMITH") @JsonProperty("locksmith") @SerializedName("locksmith") LOCKSMITH,
	@JsonAlias("LODGING") @JsonProperty("lodging") @SerializedName("lodging") LODGING,
	@JsonAlias("MEAL_DELIVERY") @JsonProperty("meal_delivery") @SerializedName("meal_delivery") MEAL_DELIVERY,
	@JsonAlias("MEAL_TAKEAWAY") @JsonProperty("meal_takeaway") @SerializedName("meal_takeaway") MEAL_TAKEAWAY,
	@JsonAlias("MOSQUE") @JsonProperty("mosque") @SerializedName("mosque") MOSQUE,
	@JsonAlias("MOVIE_RENTAL") @JsonProperty("movie_rental") @SerializedName("movie_rental") MOVIE_RENTAL,
	@JsonAlias("MOVIE_THEATER") @JsonProperty("movie_theater") @SerializedName("movie_theater") MOVIE_THEATER,
	@JsonAlias("MOVING_COMPANY") @JsonProperty("moving_company") @SerializedName("moving_company") MOVING_COMPANY,
	@JsonAlias("MUSEUM") @JsonProperty("museum") @SerializedName("museum") MUSEUM,
	@JsonAlias("NIGHT_CLUB") @JsonProperty("night_club") @SerializedName("night_club") NIGHT_CLUB,
	@JsonAlias("PAINTER") @JsonProperty("painter") @SerializedName("painter") PAINTER,
	@JsonAlias("PARK") @JsonProperty("park") @SerializedName("park") PARK,
	@JsonAlias("PARKING") @JsonProperty("parking") @SerializedName("parking") PARKING,
	@JsonAlias("PET_STORE") @JsonProperty("pet_store") @SerializedName("pet_store") PET_STORE,
	/**
	 * PHARMACY and DRUGSTORE are distinct constants with distinct JSON names, so matching on one
	 * never picks up data tagged with the other.
	 */
	@JsonAlias("PHARMACY") @JsonProperty("pharmacy") @SerializedName("pharmacy") PHARMACY,
	@JsonAlias("PHYSIOTHERAPIST") @JsonProperty("physiotherapist") @SerializedName("physiotherapist") PHYSIOTHERAPIST,
	@JsonAlias("PLUMBER") @JsonProperty("plumber") @SerializedName("plumber") PLUMBER,
	@JsonAlias("POLICE") @JsonProperty("police") @SerializedName("police") POLICE,
	@JsonAlias("POST_OFFICE") @JsonProperty("post_office") @SerializedName("post_office") POST_OFFICE,
	@JsonAlias("PRIMARY_SCHOOL") @JsonProperty("primary_school") @SerializedName("primary_school") PRIMARY_SCHOOL,
	@JsonAlias("PUBLIC_WORKSPACE") @JsonProperty("public_workspace") @SerializedName("public_workspace") PUBLIC_WORKSPACE,
	@JsonAlias("REAL_ESTATE_AGENCY") @JsonProperty("real_estate_agency") @SerializedName("real_estate_agency") REAL_ESTATE_AGENCY,
	@JsonAlias("RESTAURANT") @JsonProperty("restaurant") @SerializedName("restaurant") RESTAURANT,
	@JsonAlias("ROOFING_CONTRACTOR") @JsonProperty("roofing_contractor") @SerializedName("roofing_contractor") ROOFING_CONTRACTOR,
	@JsonAlias("RV_PARK") @JsonProperty("rv_park") @SerializedName("rv_park") RV_PARK,
	/**
	 * SCHOOL, PRIMARY_SCHOOL and SECONDARY_SCHOOL have no link to each other in this enum. JSON
	 * "school" yields only SCHOOL, and any grouping of the narrower categories under it must be
	 * done by the caller.
	 */
	@JsonAlias("SCHOOL") @JsonProperty("school") @SerializedName("school") SCHOOL,
	@JsonAlias("SECONDARY_SCHOOL") @JsonProperty("secondary_school") @SerializedName("secondary_school") SECONDARY_SCHOOL,
	@JsonAlias("SHOE_STORE") @JsonProperty("shoe_store") @SerializedName("shoe_store") SHOE_STORE,
	@JsonAlias("SHOPPING_MALL") @JsonProperty("shopping_mall") @SerializedName("shopping_mall") SHOPPING_MALL,
	@JsonAlias("SPA") @JsonProperty("spa") @SerializedName("spa") SPA,
	@JsonAlias("STADIUM") @JsonProperty("stadium") @SerializedName("stadium") STADIUM,
	@JsonAlias("STORAGE") @JsonProperty("storage") @SerializedName("storage") STORAGE,
	/**
	 * STORE is a separate value from the specific kinds such as SHOE_STORE or PET_STORE, and
	 * nothing here maps one onto the other.
	 */
	@JsonAlias("STORE") @JsonProperty("store") @SerializedName("store") STORE,
	@JsonAlias("SUBWAY_STATION") @JsonProperty("subway_station") @SerializedName("subway_station") SUBWAY_STATION,
	@JsonAlias("SUPERMARKET") @JsonProperty("supermarket") @SerializedName("supermarket") SUPERMARKET,
	@JsonAlias("SYNAGOGUE") @JsonProperty("synagogue") @SerializedName("synagogue") SYNAGOGUE,
	@JsonAlias("TAXI_STAND") @JsonProperty("taxi_stand") @SerializedName("taxi_stand") TAXI_STAND,
	@JsonAlias("TOURIST_ATTRACTION") @JsonProperty("tourist_attraction") @SerializedName("tourist_attraction") TOURIST_ATTRACTION,
	@JsonAlias("TRAIN_STATION") @JsonProperty("train_station") @SerializedName("train_station") TRAIN_STATION,
	/**
	 * TRANSIT_STATION is independent of BUS_STATION, LIGHT_RAIL_STATION, SUBWAY_STATION and
	 * TRAIN_STATION. A PoiReference may list several of them, since its category list accepts any
	 * number of constants, including duplicates.
	 */
	@JsonAlias("TRANSIT_STATION") @JsonProperty("transit_station") @SerializedName("transit_station") TRANSIT_STATION,
	@JsonAlias("TRAVEL_AGENCY") @JsonProperty("travel_agency") @SerializedName("travel_agency") TRAVEL_AGENCY,
	@JsonAlias("UNIVERSITY") @JsonProperty("university") @SerializedName("university") UNIVERSITY,
	@JsonAlias("VENDING_MACHINE") @JsonProperty("vending_machine") @SerializedName("vending_machine") VENDING_MACHINE,
	@JsonAlias("VETERINARY_CARE") @JsonProperty("veterinary_care") @SerializedName("veterinary_care") VETERINARY_CARE,
	/**
	 * ZOO is last, with ordinal 97 of the 98 constants, so a constant appended after it gets
	 * ordinal 98 and leaves existing Parcel encodings unchanged. Until such a constant exists,
	 * PoiReference.addCategoryByIndex throws ArrayIndexOutOfBoundsException for an ordinal of 98
	 * or more.
	 */
	@JsonAlias("ZOO") @JsonProperty("zoo") @SerializedName("zoo") ZOO;

}
