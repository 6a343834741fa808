// Stand-in for the IDTech UniMag SDK's StructConfigParameters (audio settings found by auto
// config; the SDK is not on Maven Central). Only used as a callback parameter type.
package IDTech.MSR.XMLManager;

public class StructConfigParameters {
}
