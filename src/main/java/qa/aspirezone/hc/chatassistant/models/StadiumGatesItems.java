package qa.aspirezone.hc.chatassistant.models;

/**
 * A gate of a stadium as Matches/getGatesByStadium lists it: the same gate as a ticket's.
 */
public class StadiumGatesItems extends GateItems {
}
