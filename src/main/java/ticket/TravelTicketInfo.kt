package ticket

/** The travel options a ticket was bought with: fellow travellers, children, bicycles, travel card and class. */
interface TravelTicketInfo {
    val additionalTraveler: Int
    val additionalChildren: Int
    val additionalBicycles: Int
    val travelCard: String
    val travelClass: String
}
